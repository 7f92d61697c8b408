package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener2 implements DialogInterface.OnClickListener {

    final PostEditFragment owner;
    final SettingService request;

    PermissionCancelListener2(PostEditFragment owner, SettingService request) {
        this.owner = owner;
        this.request = request;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
        dialog.dismiss();
    }
}
