package com.sina.sina973.custom.statusbaroptimized;

import android.view.View;
import android.view.Window;

/**
 * Switches the status bar icons between dark (for light backgrounds) and light.
 */
public class StatusBarHelper {

    /** dark true: dark icons and text on the status bar. */
    public static void setStatusBarMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Window window, boolean dark) {
        setStatusBarMode(window, dark);
    }

    public static void setStatusBarLightMode(Window window, boolean dark) {
        setStatusBarMode(window, dark);
    }

    public static void setStatusBarDarkFont(Window window, boolean dark) {
        setStatusBarMode(window, dark);
    }
}
