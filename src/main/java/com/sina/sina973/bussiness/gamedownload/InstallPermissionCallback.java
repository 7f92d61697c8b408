/*
 * Reacts to the storage permission request made before installing: a confirmed grant passes the
 * record's file path to ApkInstaller, and a refusal shows a toast.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.widget.Toast;

import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Installs the downloaded apk of the record once storage access is granted.
 */
final class InstallPermissionCallback implements PermissionListener {
    final DisplayLogic2 logic;
    final Activity activity;
    final DownloadRecord record;

    InstallPermissionCallback(DisplayLogic2 logic, Activity activity, DownloadRecord record) {
        this.logic = logic;
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        // Installs only if AndPermission confirms that the granted permissions are held; otherwise
        // nothing happens and no toast is shown.
        if (AndPermission.hasPermission(activity, grantedPermissions)) {
            ApkInstaller.install(activity, record.getFilePath());
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // A refusal only shows the toast; the record is not touched.
        Toast.makeText(activity, "需要获取手机的存储权限才能安装", Toast.LENGTH_SHORT).show();
    }
}
