package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    final SettingService task;
    final TaskExperGameFragment fragment;

    PermissionDialogCancelListener(TaskExperGameFragment taskExperGameFragment, SettingService task) {
        this.fragment = taskExperGameFragment;
        this.task = task;
    }

    /**
     * Drops the offer to open the settings page, then dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel();
        dialog.dismiss();
    }
}
