/*
 * Turns off the update-all button of the game update page and greys it out.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;

class DisableButtonRunnable implements Runnable {
    final GameUpdateFragment owner;

    DisableButtonRunnable(GameUpdateFragment gameUpdateFragment) {
        this.owner = gameUpdateFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.updateAllButton.setEnabled(false);
        // parseColor reads the #AARRGGBB form, so this gray is drawn partly transparent.
        this.owner.updateAllButton.setBackgroundColor(Color.parseColor("#841A1A1A"));
    }
}
