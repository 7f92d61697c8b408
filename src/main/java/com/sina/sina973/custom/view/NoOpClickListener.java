/*
 * Does nothing on click; installing it makes the loading overlay clickable so taps stop there.
 */
package com.sina.sina973.custom.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final LoadingStateView owner;

    NoOpClickListener(LoadingStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
