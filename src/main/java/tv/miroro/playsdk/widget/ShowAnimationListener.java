package tv.miroro.playsdk.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the incoming number view has scaled out, it settles with the scale-in animation and the
 * outgoing one is hidden.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    private final ComboView view;
    private final ComboNumView hideView;
    private final int number;
    private final ComboNumView showView;

    ShowAnimationListener(ComboView view, ComboNumView hideView, int number, ComboNumView showView) {
        this.view = view;
        this.hideView = hideView;
        this.number = number;
        this.showView = showView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        showView.startAnimation(view.scaleInAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
