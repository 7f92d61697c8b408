package tv.miroro.playsdk.widget;

/**
 * Starts MyLoadingImageView's frame animation and asks its handler to report the end once the
 * animation's total time has passed.
 */
class AnimationStarter implements Runnable {

    private final MyLoadingImageView view;

    AnimationStarter(MyLoadingImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.frameAnimation.start();
        view.handler.sendEmptyMessageDelayed(0, view.totalDuration);
    }
}
