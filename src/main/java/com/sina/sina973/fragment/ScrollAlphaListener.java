/*
 * Scroll listener for the More page that follows a scroll anchor's y position. Once the anchor is
 * over 50 dp above its resting offset, it posts moved-up or moved-down events. It also fades in
 * the title bar background by distance and shows guestHint. It keeps lastScrollY and anchorOffset
 * on the owner.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.base.event.ui.AnchorMovedDownEvent;
import common.framework.base.event.ui.AnchorMovedUpEvent;

import com.sina.sina973.custom.view.ScrollViewCustom;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

class ScrollAlphaListener implements ScrollViewCustom.OnScrollChangedListener {
    final MoreFragment owner;

    ScrollAlphaListener(MoreFragment moreFragment) {
        this.owner = moreFragment;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        int currentPos = this.owner.getScrollAnchorY();
        // Zero counts as no previous position, so the first comparison starts from the resting
        // offset.
        if (this.owner.lastScrollY == 0) {
            this.owner.lastScrollY = this.owner.anchorOffset;
        }
        // Negative when the anchor has moved up; with anchorOffset 400 and a current y of 300,
        // yOffset is -100.
        int yOffset = this.owner.getScrollAnchorY() - this.owner.anchorOffset;
        if (yOffset < (-UiUtils.dp2px(this.owner.getActivity(), 50.0f))) {
            // Events fire only past the threshold and only when the position changed since the
            // last call.
            if (currentPos > this.owner.lastScrollY) {
                EventBus.getDefault().post(new AnchorMovedDownEvent());
            } else if (currentPos < this.owner.lastScrollY) {
                EventBus.getDefault().post(new AnchorMovedUpEvent());
            }
        }
        // Beyond 255 px the bar is fully opaque; otherwise alpha is the distance, so -100 gives
        // alpha 100.
        if (yOffset < -255) {
            this.owner.titleBarDrawable.setAlpha(255);
            if (UserManager.getInstance().isLogin()) {
                this.owner.guestHint.setVisibility(View.VISIBLE);
            }
        } else {
            this.owner.guestHint.setVisibility(View.INVISIBLE);
            this.owner.titleBarDrawable.setAlpha(-yOffset);
        }
        // Stored last, so the next call compares against this position.
        this.owner.lastScrollY = currentPos;
    }
}
