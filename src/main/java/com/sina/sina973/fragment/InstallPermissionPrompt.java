package com.sina.sina973.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.sina.sina973.custom.view.CustomAlertDialog;

/**
 * The home tab's prompt for the usage access ("install and run") permission: confirm opens the
 * system's usage access settings, cancel is handled by InstallPermissionCancelListener.
 */
class InstallPermissionPrompt {
    final HomeTabFragment host;

    InstallPermissionPrompt(HomeTabFragment host) {
        this.host = host;
    }

    void show() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(host.getActivity());
        builder.setTitle("提醒");
        builder.setMessage("开启使用情况访问权限后，可统计游戏时长");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                host.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });
        builder.setNegativeButton("取消", new InstallPermissionCancelListener(this));
        builder.create().show();
    }
}
