/*
 * Asks an activity for landscape or portrait and remembers the last request in a static flag. That
 * flag is kept apart from the real configuration, which isLandscape reads.
 */
package com.brivitor.playsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Turns the play screen between landscape and portrait; the last orientation asked for is kept
 * until reset.
 */
public class ScreenUtils {

    private static boolean landscapeLocked = false;

    public static void setLandscape(Activity activity, boolean landscape) {
        // The flag is set even when activity is null, so isLandscapeLocked reports the request
        // whether or not it was applied.
        landscapeLocked = landscape;
        if (activity != null) {
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the current configuration, not the flag, and gives false for a null context.
     */
    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscapeLocked() {
        return landscapeLocked;
    }

    /**
     * Clears only the flag; the activity keeps the orientation it was last asked for.
     */
    public static void reset() {
        landscapeLocked = false;
    }
}
