/*
 * Touch listener that consumes every touch by returning true, so the event goes no further. It
 * keeps a reference to whichever of the two fragments created it, and the other field is null.
 */
package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final OtherUserDetailFragment owner;
    final MoreFragment fragment;

    ConsumeTouchListener(OtherUserDetailFragment otherUserDetailFragment) {
        owner = otherUserDetailFragment;
        fragment = null;
    }

    ConsumeTouchListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
        owner = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
