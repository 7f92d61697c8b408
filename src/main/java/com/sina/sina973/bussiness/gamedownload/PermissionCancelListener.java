/*
 * Dialog button that calls cancel on the stored permission-library SettingService and then
 * dismisses the dialog; the DownloadPermissionCallback owner is kept but onClick does not read it.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener implements DialogInterface.OnClickListener {

    final DownloadPermissionCallback owner;

    final SettingService request;

    PermissionCancelListener(DownloadPermissionCallback owner, SettingService request) {
        this.owner= owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
        dialog.dismiss();
    }
}
