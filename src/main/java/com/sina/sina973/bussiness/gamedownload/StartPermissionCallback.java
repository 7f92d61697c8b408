/*
 * Reacts to the storage permission request made before a download: a confirmed grant calls
 * startDownload on the DisplayLogic2, and a refusal shows a toast.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.widget.Toast;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Starts the download once storage access is granted; a refusal only says why nothing happens.
 */
final class StartPermissionCallback implements PermissionListener {
    final DisplayLogic2 logic;
    final Activity activity;
    final boolean checkAssistantTool;
    final Activity parent;

    StartPermissionCallback(DisplayLogic2 logic, Activity activity, boolean checkAssistantTool, Activity parent) {
        this.logic = logic;
        this.activity = activity;
        this.checkAssistantTool = checkAssistantTool;
        this.parent = parent;
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        // If AndPermission does not confirm the grant, no download starts and no toast is shown.
        if (AndPermission.hasPermission(activity, grantedPermissions)) {
            logic.startDownload();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // The toast is shown on parent, while the grant above is checked against activity; the two
        // may be different activities.
        Toast.makeText(parent, "需要获取手机的存储权限才能下载", Toast.LENGTH_SHORT).show();
    }
}
