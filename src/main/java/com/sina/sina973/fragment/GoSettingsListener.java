package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * "Go to settings" of the picker's permission dialog: opens the app's permission settings.
 */
class GoSettingsListener implements DialogInterface.OnClickListener {
    final ImagePickerFragment fragment;
    final SettingService setting;

    GoSettingsListener(ImagePickerFragment fragment, SettingService setting) {
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.execute();
        dialog.dismiss();
    }
}
