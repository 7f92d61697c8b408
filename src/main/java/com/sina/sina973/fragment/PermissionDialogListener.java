/*
 * Dialog button handler that runs the permission library's SettingService and then dismisses the
 * dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final AlbumEditFragment permissionFragment;
    final SettingService permission;

    PermissionDialogListener(AlbumEditFragment permissionFragment, SettingService permission) {
        this.permissionFragment = permissionFragment;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permission.execute();
        dialog.dismiss();
    }
}
