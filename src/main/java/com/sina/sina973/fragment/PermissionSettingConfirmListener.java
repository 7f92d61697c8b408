package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

/**
 * "Go to settings" on the poster's storage permission dialog: opens the permission settings, then
 * closes the dialog.
 */
class PermissionSettingConfirmListener implements DialogInterface.OnClickListener {
    final SharePosterFragment fragment;
    final j setting;

    PermissionSettingConfirmListener(SharePosterFragment fragment, j setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.execute();
        dialog.dismiss();
    }
}
