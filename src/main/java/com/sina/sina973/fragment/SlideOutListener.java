package com.sina.sina973.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the spell bar's slide-out in the recommend list: the bar is hidden.
 */
class SlideOutListener implements Animation.AnimationListener {
    final MvpRecommendListFragment fragment;

    SlideOutListener(MvpRecommendListFragment fragment) {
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
        fragment.spellLayout.clearAnimation();
        fragment.spellLayout.setVisibility(View.GONE);
    }
}
