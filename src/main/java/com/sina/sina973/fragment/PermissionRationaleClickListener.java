package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener fragment;
    final SettingService action;

    PermissionRationaleClickListener(StoragePermissionListener fragment, SettingService action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The given action runs before the rationale dialog is dismissed. The stored fragment is
        // not used.
        action.execute();
        dialog.dismiss();
    }
}
