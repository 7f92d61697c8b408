/*
 * Sets the icon's rotation back to 0 when its animator ends or is cancelled, so the tilt from the
 * frame updates does not stay; the start and repeat callbacks do nothing.
 */
package app.client.core.ui.widget.adapter;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

/**
 * Levels the cai icon again when its animation ends or is cancelled.
 */
class CaiAnimatorListener implements Animator.AnimatorListener {
    final ForumDetailAdapter adapter;
    final ImageView targetImage;

    CaiAnimatorListener(ForumDetailAdapter adapter, ImageView targetImage) {
        this.adapter = adapter;
        this.targetImage = targetImage;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        targetImage.setRotation(0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animator stops at its current value, so without this the icon would keep
        // whatever tilt it had.
        targetImage.setRotation(0f);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
