/*
 * Runs ComboView's throttled update whenever message 1 arrives; other message codes are ignored.
 */
package tv.miroro.playsdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 runs one (throttled) step of the combo count.
 */
class ComboHandler extends Handler {

    private final ComboView view;

    /**
     * The looper chosen by the caller decides which thread throttleUpdate runs on.
     */
    ComboHandler(ComboView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.throttleUpdate();
        }
    }
}
