/*
 * Process-wide singleton that shows short toasts from string resources. The first getInstance call
 * fixes the stored context and prefers the application context over the one passed; later
 * arguments are ignored.
 */
package common.framework.app.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages.
 */
public class ToastManager {

    private static ToastManager instance;

    private final Context context;

    private ToastManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    public void show(Context context, int resId) {
        // A non-null context passed here is used for this toast; a null one falls back to the
        // stored context.
        Toast.makeText(context != null ? context : this.context, resId, Toast.LENGTH_SHORT).show();
    }
}
