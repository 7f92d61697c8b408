/*
 * Handles the positive button of the storage-permission dialog that PermissionRequestCallback
 * builds: a click runs the AndPermission SettingService, which opens the settings flow, and then
 * dismisses the dialog.
 */
package com.sina.sina973.bussiness.usrTask;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class GoToSettingsListener implements DialogInterface.OnClickListener {
    final PermissionRequestCallback owner;
    final SettingService executor;

    GoToSettingsListener(PermissionRequestCallback owner, SettingService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        executor.execute();
        dialog.dismiss();
    }
}
