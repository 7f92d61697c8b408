package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * "Go to settings" on the poster's storage permission dialog: opens the permission settings, then
 * closes the dialog.
 */
class PermissionSettingConfirmListener implements DialogInterface.OnClickListener {
    final SharePosterFragment fragment;
    final SettingService setting;

    PermissionSettingConfirmListener(SharePosterFragment fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.execute();
        dialog.dismiss();
    }
}
