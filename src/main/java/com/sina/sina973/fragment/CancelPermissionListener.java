package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * "Not now" of the picker's camera permission dialog: drops the settings offer and closes the
 * dialog.
 */
class CancelPermissionListener implements DialogInterface.OnClickListener {
    final ImagePickerFragment fragment;
    final SettingService setting;

    CancelPermissionListener(ImagePickerFragment fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();
        dialog.dismiss();
    }
}
