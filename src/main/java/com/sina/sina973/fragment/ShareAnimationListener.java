/*
 * Animation listener that, when the animation ends, hides the share cover and content layouts and
 * sets the fragment's shareState back to 0.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShareAnimationListener implements Animation.AnimationListener {
    final MyRedeemCodeListFragment fragment;

    ShareAnimationListener(final MyRedeemCodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.mShareBgCoverLayout.setVisibility(View.GONE);
        fragment.mShareContentLayout.setVisibility(View.GONE);
        // shareState becomes 0 only once the animation has ended, not when it starts.
        fragment.shareState = 0;
    }
}
