package com.sina.sina973.utils;

import android.app.Activity;

/**
 * Tells whether a given activity class is the one in front.
 */
public class TopActivityUtils {

    public static boolean isTopActivity(String className) {
        Activity top = AppLaunchUtils.getCurrentActivity();
        return top != null && className != null && className.equals(top.getClass().getName());
    }
}
