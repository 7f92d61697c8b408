package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

class PermissionCancelListener implements DialogInterface.OnClickListener{
    final j request;
    final ImageBrowseFragment fragment;


    PermissionCancelListener(ImageBrowseFragment fragment, j request){
        this.fragment = fragment;
        this.request = request;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();// 用户拒绝权限。
        dialog.dismiss();
    }
}
