/*
 * Animation listener that removes the combo banner from layout once its slide-out animation ends;
 * the start and repeat callbacks need no action.
 */
package tv.miroro.playsdk.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the combo banner once it has slid out.
 */
class SlideOutListener implements Animation.AnimationListener {

    private final ComboView view;

    SlideOutListener(ComboView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the banner also stops taking space in the layout after it
        // has left.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
