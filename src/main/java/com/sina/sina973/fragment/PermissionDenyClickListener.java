package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDenyClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener outer;
    final SettingService request;

    PermissionDenyClickListener(StoragePermissionListener permissionListener, SettingService request) {
        this.outer = permissionListener;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Declining cancels the held request first, then closes the dialog.
        this.request.cancel();
        dialogInterface.dismiss();
    }
}
