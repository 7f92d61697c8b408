package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionCancelListener3 implements DialogInterface.OnClickListener {
    final AlbumEditFragment outer;
    final j request;

    PermissionCancelListener3(AlbumEditFragment outer, j request) {
        this.outer = outer;
        this.request = request;
    }

    /**
     * The pending permission request is cancelled before the dialog is closed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
        dialog.dismiss();
    }
}
