package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.j;

/**
 * Dialog button listener: every button runs the stored action and then closes the dialog. which is
 * ignored.
 */
class RationaleClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment host;
    final j action;

    RationaleClickListener(PostEditFragment host, final j action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.execute();
        dialog.dismiss();
    }
}
