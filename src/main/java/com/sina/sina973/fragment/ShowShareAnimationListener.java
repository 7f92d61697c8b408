package com.sina.sina973.fragment;

import android.view.animation.Animation;

/**
 * End of the share panel's slide-in: the panel counts as shown (shareState 2), so a tap on the
 * cover hides it again.
 */
class ShowShareAnimationListener implements Animation.AnimationListener {
    final MyRedeemCodeListFragment fragment;

    ShowShareAnimationListener(MyRedeemCodeListFragment fragment) {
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
        fragment.shareState = 2;
    }
}
