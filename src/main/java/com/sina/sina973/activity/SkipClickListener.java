/*
 * Click handler that sets the init activity's jumped flag and calls jumpToMain(true), the same
 * path as EnterClickListener.
 */
package com.sina.sina973.activity;

import android.view.View;

/**
 * Title: SkipClickListener
 */

class SkipClickListener implements View.OnClickListener {
    final InitActivity activity;

    SkipClickListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumped = true;
        activity.jumpToMain(true);
    }
}
