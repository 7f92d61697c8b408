package com.sina.sina973.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the share panel has shrunk back, the close button that showing the panel hid comes back.
 */
class HidePanelAnimationListener implements Animation.AnimationListener {
    final SharePosterFragment fragment;

    HidePanelAnimationListener(SharePosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
