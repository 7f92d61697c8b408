package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Dialog button listener: every button opens the settings page and then closes the dialog. which is
 * ignored.
 */
class RationaleClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment host;
    final SettingService setting;

    RationaleClickListener(PostEditFragment host, final SettingService setting) {
        this.host = host;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.execute();
        dialog.dismiss();
    }
}
