package tv.miroro.playsdk.widget;

import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Fades ClearEditText's clear icon out; at zero alpha the icon leaves the right slot and the
 * other compound drawables (cd) stay.
 */
class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ClearEditText view;
    private final Drawable[] cd;

    HideUpdateListener(ClearEditText view, Drawable[] cd) {
        this.view = view;
        this.cd = cd;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (Integer) animation.getAnimatedValue();
        if (view.clearDrawable != null) {
            view.clearDrawable.setAlpha(alpha);
        }
        if (alpha <= 0) {
            view.setCompoundDrawables(cd[0], cd[1], null, cd[3]);
            view.hiding = false;
        }
    }
}
