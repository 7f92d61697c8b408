package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer for the apk at apkPath. A missing file or a missing installer is
 * ignored.
 */
class InstallApkRunnable implements Runnable {
    final String apkPath;
    final Context context;

    InstallApkRunnable(String apkPath, Context context) {
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void run() {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file uri may not leave the app; the installer gets a content uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.sina.sinagame.provider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
