/*
 * A click listener that ignores every click; the fragment reference it keeps is never read.
 */
package com.sina.sina973.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;

    NoOpClickListener(GameDetailFragment gameDetailFragment) {
        this.fragment = gameDetailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
