/*
 * Cancel button of a permission settings dialog on the album edit screen. It cancels the
 * SettingService request it was built with, then dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener3 implements DialogInterface.OnClickListener {
    final AlbumEditFragment outer;
    final SettingService request;

    PermissionCancelListener3(AlbumEditFragment outer, SettingService request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
        dialog.dismiss();
    }
}
