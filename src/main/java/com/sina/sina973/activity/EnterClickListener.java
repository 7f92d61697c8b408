/*
 * Click handler that sets the init activity's jumped flag before calling jumpToMain(true), so
 * SplashTimeoutTask later sees the flag and skips its own jump.
 */
package com.sina.sina973.activity;

import android.view.View;

/**
 * Title: EnterClickListener
 */

class EnterClickListener implements View.OnClickListener {
    final InitActivity activity;

    EnterClickListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumped = true;
        activity.jumpToMain(true);
    }
}
