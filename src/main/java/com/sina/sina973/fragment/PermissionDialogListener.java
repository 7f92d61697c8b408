package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final AlbumEditFragment permissionFragment;
    final j permission;

    PermissionDialogListener(AlbumEditFragment permissionFragment, j permission) {
        this.permissionFragment = permissionFragment;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button runs the permission request and then closes the dialog.
        permission.execute();
        dialog.dismiss();
    }
}
