package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener implements DialogInterface.OnClickListener{
    final SettingService request;
    final ImageBrowseFragment fragment;
    final PermissionRequestFragment requestFragment;


    PermissionCancelListener(ImageBrowseFragment fragment, SettingService request){
        this.fragment = fragment;
        this.requestFragment = null;
        this.request = request;
    }

    PermissionCancelListener(PermissionRequestFragment fragment, SettingService request)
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
