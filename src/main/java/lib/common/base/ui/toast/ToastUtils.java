/*
 * Keeps one shared instance, created on first request, whose showToast passes each message
 * resource and context on to ToastManager.
 */
package lib.common.base.ui.toast;

import android.content.Context;
import common.framework.app.ui.toast.ToastManager;

/**
 * Shows short messages through ToastManager.
 */
public class ToastUtils {

    private static ToastUtils instance;

    /**
     * The context passed here is not used to build the instance; each showToast call takes its own
     * context instead.
     */
    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(Context context, int resId) {
        ToastManager.getInstance(context).show(context, resId);
    }
}
