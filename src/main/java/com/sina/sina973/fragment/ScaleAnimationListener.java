/*
 * Applies each animated value as both the X and the Y scale of the game detail page's scale view.
 */
package com.sina.sina973.fragment;

import android.animation.ValueAnimator;

class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final GameDetailFragment fragment;

    ScaleAnimationListener(GameDetailFragment outer) {
        fragment = outer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float value = (Float) animation.getAnimatedValue();
        fragment.scaleView.setScaleX(value);
        fragment.scaleView.setScaleY(value);
    }
}
