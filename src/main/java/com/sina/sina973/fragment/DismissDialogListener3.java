package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when any of its buttons is clicked and takes no other action.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final WithdrawCallback owner;

    DismissDialogListener3(WithdrawCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
