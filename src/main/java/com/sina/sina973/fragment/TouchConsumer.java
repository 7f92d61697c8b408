/*
 * Returning true from onTouch marks every touch event on the view as handled, so the view's own
 * touch handling does not run. The RankFragment reference is never read.
 */
package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final RankFragment fragment;

    TouchConsumer(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
