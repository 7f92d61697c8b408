package com.sina.sina973.bussiness.gamedownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens the system installer for the apk at apkPath. A missing file, a missing installer or a
 * system refusing file uris is ignored.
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
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
