/*
 * Handles the confirm button of a permission settings prompt for WeiboShareHelper. A click
 * executes the held SettingService request and then dismisses the dialog. It is the counterpart of
 * PermissionCancelListener on the other button.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class PermissionConfirmListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper owner;
    final com.yanzhenjie.permission.SettingService request;

    PermissionConfirmListener(WeiboShareHelper owner, com.yanzhenjie.permission.SettingService request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.request.execute();
        dialogInterface.dismiss();
    }
}
