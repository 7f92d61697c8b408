/*
 * Handles the cancel button of a permission settings prompt for WeiboShareHelper. A click cancels
 * the held SettingService request, which ends that settings step, and then dismisses the dialog.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper owner;
    final com.yanzhenjie.permission.SettingService request;

    PermissionCancelListener(WeiboShareHelper owner, com.yanzhenjie.permission.SettingService request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.request.cancel();
        dialogInterface.dismiss();
    }
}
