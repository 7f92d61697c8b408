/*
 * Cancel button of a permission-settings dialog: it cancels the pending SettingService request,
 * then dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener2 implements DialogInterface.OnClickListener {

    final PostEditFragment owner;
    final SettingService setting;

    PermissionCancelListener2(PostEditFragment owner, SettingService setting) {
        this.owner = owner;
        this.setting = setting;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();
        dialog.dismiss();
    }
}
