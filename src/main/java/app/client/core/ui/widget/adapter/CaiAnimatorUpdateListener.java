package app.client.core.ui.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Cai animation frame: the target swells as in the agree animation while the icon tips down,
 * up to 30 degrees at 7 and level again at 14.
 */
class CaiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ForumDetailAdapter adapter;
    final View targetView;
    final ImageView targetImage;

    CaiAnimatorUpdateListener(ForumDetailAdapter adapter, View targetView, ImageView targetImage) {
        this.adapter = adapter;
        this.targetView = targetView;
        this.targetImage = targetImage;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float wave = (float) Math.sin(Math.PI * value / 14f);
        targetView.setScaleX(1f + 0.3f * wave);
        targetView.setScaleY(1f + 0.3f * wave);
        targetImage.setRotation(30f * wave);
    }
}
