/*
 * "No" on the task page's permission dialog: calls cancel() on the settings request and closes the
 * dialog, using only the SettingService it was given.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    final SettingService setting;
    final TaskExperGameFragment fragment;

    PermissionDialogCancelListener(TaskExperGameFragment taskExperGameFragment, SettingService setting) {
        this.fragment = taskExperGameFragment;
        this.setting = setting;
    }

    /**
     * Drops the offer to open the settings page, then dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.cancel();
        dialog.dismiss();
    }
}
