package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final SettingService setting;
    final TaskExperGameFragment fragment;

    PermissionDialogClickListener(TaskExperGameFragment taskExperGameFragment, SettingService setting) {
        this.fragment = taskExperGameFragment;
        this.setting = setting;
    }

    /**
     * The settings page opens before the dialog closes. The stored selection is then cleared,
     * with -1 as the empty position, so a later click does not reuse it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.execute();
        dialog.dismiss();
        fragment.selectedChild = null;
        fragment.selectedPosition = -1;
    }
}
