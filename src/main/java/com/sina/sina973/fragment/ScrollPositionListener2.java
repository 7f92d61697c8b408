/*
 * Global layout listener that records the More page anchor's resting y as anchorOffset and then
 * removes the owner's layout listener.
 */
package com.sina.sina973.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollPositionListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final MoreFragment owner;

    ScrollPositionListener2(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.owner.titleShown) {
            this.owner.anchorOffset = this.owner.getScrollAnchorY();
            // removeOnGlobalLayoutListener exists from API 16 on; on older versions the listener
            // stays, and anchorOffset is read again on each layout while titleShown is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.owner.scrollAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.globalLayoutListener);
            }
        }
    }
}
