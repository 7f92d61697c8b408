package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDenyClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener outer;
    final SettingService setting;

    PermissionDenyClickListener(StoragePermissionListener permissionListener, SettingService setting) {
        this.outer = permissionListener;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Declining drops the offer to open the settings page first, then closes the dialog.
        this.setting.cancel();
        dialogInterface.dismiss();
    }
}
