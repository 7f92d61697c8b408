package app.client.core.ui.widget.adapter;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Agree animation frame: the value runs from 0 to 14, and the target swells to 1.3 times
 * at 7 and is back to its size at 14.
 */
class AgreeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ForumDetailAdapter adapter;
    final View targetView;

    AgreeAnimatorUpdateListener(ForumDetailAdapter adapter, View targetView) {
        this.adapter = adapter;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float scale = 1f + 0.3f * (float) Math.sin(Math.PI * value / 14f);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }
}
