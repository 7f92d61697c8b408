package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

/**
 * Dialog button listener: every button runs the stored action and then closes the dialog. which is
 * ignored.
 */
class RationaleClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment host;
    final SettingService action;

    RationaleClickListener(PostEditFragment host, final SettingService action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.execute();
        dialog.dismiss();
    }
}
