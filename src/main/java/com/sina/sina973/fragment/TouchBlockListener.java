package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on its view until skipping is enabled. Returning true consumes the event,
 * and false lets it pass on.
 */
class TouchBlockListener implements View.OnTouchListener {

    final SplashAdFragment owner;

    TouchBlockListener(SplashAdFragment f) {
        this.owner = f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return !this.owner.skipEnabled;
    }


}
