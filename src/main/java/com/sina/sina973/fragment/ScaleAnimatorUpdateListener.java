/*
 * Applies each animated value as both X and Y scale of the fragment's scaleView, so the view
 * scales evenly.
 */
package com.sina.sina973.fragment;

import android.animation.ValueAnimator;

class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GameDetailFragment fragment;

    ScaleAnimatorUpdateListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, otherwise this cast throws ClassCastException.
        float scale = ((Float) animation.getAnimatedValue()).floatValue();
        this.fragment.scaleView.setScaleX(scale);
        this.fragment.scaleView.setScaleY(scale);
    }
}
