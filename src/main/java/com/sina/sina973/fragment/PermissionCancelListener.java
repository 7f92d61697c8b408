package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionCancelListener implements DialogInterface.OnClickListener{
    final SettingService setting;
    final ImageBrowseFragment fragment;
    final PermissionRequestFragment requestFragment;


    PermissionCancelListener(ImageBrowseFragment fragment, SettingService setting){
        this.fragment = fragment;
        this.requestFragment = null;
        this.setting = setting;
    }

    PermissionCancelListener(PermissionRequestFragment fragment, SettingService setting)
    {
        this.fragment = null;
        this.requestFragment = fragment;
        this.setting = setting;
    }


    /**
     * Drops the offer to open the settings page, then dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();// 用户拒绝权限。
        dialog.dismiss();
    }
}
