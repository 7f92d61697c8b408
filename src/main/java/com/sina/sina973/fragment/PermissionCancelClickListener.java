package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Button of the image browser's storage permission dialog: runs cancel() on the settings request,
 * then closes the dialog.
 */
class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    final ImageBrowseFragment fragment;
    final SettingService setting;

    PermissionCancelClickListener(ImageBrowseFragment fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();
        dialog.dismiss();
    }
}
