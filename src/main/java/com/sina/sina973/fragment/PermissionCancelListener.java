package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionCancelListener implements DialogInterface.OnClickListener{
    final j request;
    final ImageBrowseFragment fragment;
    final PermissionRequestFragment requestFragment;


    PermissionCancelListener(ImageBrowseFragment fragment, j request){
        this.fragment = fragment;
        this.requestFragment = null;
        this.request = request;
    }

    PermissionCancelListener(PermissionRequestFragment fragment, j request)
    {
        this.fragment = null;
        this.requestFragment = fragment;
        this.request = request;
    }


    /**
     * Cancels the pending permission request, then dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();// 用户拒绝权限。
        dialog.dismiss();
    }
}
