/*
 * Lazily created singleton without state that forwards toastShort to ToastManager with the same
 * context.
 */
package common.framework.lib.ui.toast;

import android.content.Context;
import common.framework.app.ui.toast.ToastManager;

/**
 * Shows short messages through ToastManager.
 */
public class ToastUtil {

    private static ToastUtil instance;

    public static synchronized ToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void toastShort(Context context, int resId) {
        // ToastManager keeps only the context of its first getInstance call; the context passed
        // here is still used for this toast whenever it is non-null.
        ToastManager.getInstance(context).show(context, resId);
    }
}
