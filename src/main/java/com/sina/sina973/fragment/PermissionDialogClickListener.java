package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.SettingService;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final SettingService task;
    final TaskExperGameFragment fragment;

    PermissionDialogClickListener(TaskExperGameFragment taskExperGameFragment, SettingService task) {
        this.fragment = taskExperGameFragment;
        this.task = task;
    }

    /**
     * The permission request runs before the dialog closes. The stored selection is then cleared,
     * with -1 as the empty position, so a later click does not reuse it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.execute();
        dialog.dismiss();
        fragment.selectedChild = null;
        fragment.selectedPosition = -1;
    }
}
