package com.sina.sinagame.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version code.
 */
public class ReleaseVersion {

    /** The version code of the app's package; 0 when it cannot be read. */
    public static int getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
