/*
 * Listens to the animation of ComboView's outgoing number view; only the end callback does
 * anything, taking the view out of layout.
 */
package tv.miroro.playsdk.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the outgoing number view off screen when its scale-out ends.
 */
class HideAnimationListener implements Animation.AnimationListener {

    private final ComboView view;
    private final ComboNumView hideView;
    private final int number;

    HideAnimationListener(ComboView view, ComboNumView hideView, int number) {
        this.view = view;
        this.hideView = hideView;
        this.number = number;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden view stops taking up space once its scale-out
        // ends.
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
