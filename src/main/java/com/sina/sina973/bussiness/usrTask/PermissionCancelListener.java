/*
 * Handles the negative button of the storage-permission dialog: a click calls cancel on the
 * SettingService instead of execute, so the settings flow is declined, and then dismisses the
 * dialog.
 */
package com.sina.sina973.bussiness.usrTask;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final PermissionRequestCallback owner;
    final SettingService executor;

    PermissionCancelListener(PermissionRequestCallback owner, SettingService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        executor.cancel();
        dialog.dismiss();
    }
}
