package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * "No" on the poster's storage permission dialog: drops the settings request, then closes the
 * dialog.
 */
class PermissionSettingCancelListener implements DialogInterface.OnClickListener {
    final SharePosterFragment fragment;
    final SettingService setting;

    PermissionSettingCancelListener(SharePosterFragment fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();
        dialog.dismiss();
    }
}
