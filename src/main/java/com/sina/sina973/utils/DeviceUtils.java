/*
 * Gives device facts and window control: the IMEI from the telephony service, the screen size in
 * pixels from display metrics, and the full-screen flag that hides or shows the status bar.
 * getImei takes its context from RunningEnvironment, while the other methods use the one passed
 * in.
 */
package com.sina.sina973.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.overlay.RunningEnvironment;

/**
 * Device id, screen size and the status bar of full-screen pages.
 */
public class DeviceUtils {

    /** The phone's IMEI; "" without the phone-state permission or a phone. */
    @SuppressWarnings("deprecation")
    public static String getImei() {
        // A missing permission or any other failure is caught, so callers always get a String and
        // never an exception.
        try {
            TelephonyManager tm = (TelephonyManager) RunningEnvironment.getInstance()
                    .getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The service can come back null, as on devices without telephony, and getDeviceId can
            // return null. Both cases become "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** {width, height} in px. */
    public static int[] getScreenSize(Context context) {
        // These are the metrics of the context's resources, so the values follow the current
        // orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void hideStatusBar(Activity activity) {
        if (activity != null) {
            // FLAG_FULLSCREEN hides the status bar, and showStatusBar clears the same flag again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
