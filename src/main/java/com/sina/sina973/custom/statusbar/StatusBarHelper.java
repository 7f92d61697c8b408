package com.sina.sina973.custom.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Transparent status bar over the screen's content. */
    public static void apply(Activity activity) {
        StatusBarCompat.setTransparent(activity);
    }
}
