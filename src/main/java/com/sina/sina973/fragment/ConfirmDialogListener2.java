/*
 * Dialog click listener that hides the host PostEditFragment's keyboard and then dismisses the
 * dialog, ignoring which button was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final PostEditFragment fragment;

    ConfirmDialogListener2(final PostEditFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hideKeyboard();
        dialog.dismiss();
    }
}
