package tv.miroro.playsdk.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Fades ClearEditText's clear icon in; the fade is over once full alpha is reached.
 */
class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ClearEditText view;

    ShowUpdateListener(ClearEditText view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (Integer) animation.getAnimatedValue();
        if (view.clearDrawable != null) {
            view.clearDrawable.setAlpha(alpha);
        }
        if (alpha >= 255) {
            view.showing = false;
        }
    }
}
