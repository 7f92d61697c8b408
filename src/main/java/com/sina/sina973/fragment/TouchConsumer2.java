/*
 * Touch listener for the rank fragment that marks every touch as consumed, so the view's own touch
 * handling never runs.
 */
package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer2 implements View.OnTouchListener {
    final RankFragment owner;

    TouchConsumer2(RankFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
