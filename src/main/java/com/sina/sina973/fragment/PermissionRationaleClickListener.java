package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener fragment;
    final SettingService setting;

    PermissionRationaleClickListener(StoragePermissionListener fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings page opens before the dialog is dismissed. The stored fragment is
        // not used.
        setting.execute();
        dialog.dismiss();
    }
}
