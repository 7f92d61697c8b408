package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionDenyClickListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener outer;
    final j request;

    PermissionDenyClickListener(StoragePermissionListener permissionListener, j request) {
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
