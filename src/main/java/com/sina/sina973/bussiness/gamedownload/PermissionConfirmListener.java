/*
 * Dialog button that calls execute on the stored permission-library SettingService before
 * dismissing the dialog; the DownloadPermissionCallback owner is stored but onClick does not read
 * it.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionConfirmListener implements DialogInterface.OnClickListener {

    final DownloadPermissionCallback owner;

    final SettingService request;

    PermissionConfirmListener(DownloadPermissionCallback owner, SettingService request) {
        this.owner= owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.execute();
        dialog.dismiss();
    }
}
