/*
 * Reports whether the package named below is installed, through AppUtils.isPackageInstalled.
 */
package com.sina.sina973.utils;

import android.content.Context;

/**
 * Whether WeChat is installed.
 */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        return AppUtils.isPackageInstalled(context, "com.tencent.mm");
    }
}
