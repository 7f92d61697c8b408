package tv.miroro.playsdk.widget.flake;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * On each animator frame, moves FlakeView's flakes down and turns them by the time passed since
 * the last frame; a flake below the bottom starts again above the top. Then redraws the view.
 */
class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final FlakeView view;

    FlakeUpdateListener(FlakeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long now = System.currentTimeMillis();
        float secs = (now - view.startTime) / 1000f;
        view.startTime = now;
        for (int i = 0; i < view.flakeCount; ++i) {
            Flake flake = view.flakes.get(i);
            flake.y += flake.speed * secs;
            if (flake.y > view.getHeight()) {
                flake.y = -flake.height;
            }
            flake.rotation += flake.rotationSpeed * secs;
        }
        view.invalidate();
    }
}
