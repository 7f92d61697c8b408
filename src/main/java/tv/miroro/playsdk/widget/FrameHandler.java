package tv.miroro.playsdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Tells MyLoadingImageView's listener that the frame animation has run its whole length.
 */
class FrameHandler extends Handler {

    private final MyLoadingImageView view;

    FrameHandler(MyLoadingImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.listener != null) {
            view.listener.onAnimationEnd();
        }
    }
}
