/*
 * Static helpers over the PackageManager, AppOpsManager and PreferenceUtils, using the application
 * context from RunningEnvironment; only isPackageInstalled uses a context passed in by the caller.
 */
package com.sina.sina973.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.android.overlay.RunningEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed packages, usage-stats permission and the "record game time" switch.
 */
public class AppUtils {

    private static Context context() {
        return RunningEnvironment.getInstance().getApplicationContext();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name answers false without asking the PackageManager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static ArrayList<String> getInstalledPackages() {
        ArrayList<String> names = new ArrayList<String>();
        // Flags 0 asks for basic package info only; just the package names are kept.
        List<PackageInfo> packages = context().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            names.add(info.packageName);
        }
        return names;
    }

    /** Packages installed by the user (not part of the system image). */
    public static ArrayList<String> getNonSystemPackages() {
        ArrayList<String> names = new ArrayList<String>();
        List<PackageInfo> packages = context().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // A package counts as system when the FLAG_SYSTEM bit is set; one with no
            // ApplicationInfo is left out.
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    /** True when the user has let this app read usage stats (Settings > usage access). */
    public static boolean hasUsageStatsPermission() {
        Context context = context();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow returns the mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED reads as not granted.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void setRecordGameTime(boolean record) {
        // The setter and getter pass the same two "record_game_time" strings, so both must change
        // together; an unset switch reads as false.
        PreferenceUtils.putBoolean(context(), "record_game_time", "record_game_time", record);
    }

    public static boolean isRecordGameTime() {
        return PreferenceUtils.getBoolean(context(), "record_game_time", "record_game_time", false);
    }
}
