package com.sina.sina973.utils;

import android.content.Context;

/**
 * Same as QqUtils, under the name some callers use.
 */
public class QqHelper {

    public static boolean isQqInstalled(Context context) {
        return QqUtils.isQqInstalled(context);
    }

    public static boolean joinQqGroup(Context context, String key, boolean toastOnFail) {
        return QqUtils.joinQqGroup(context, key, toastOnFail);
    }
}
