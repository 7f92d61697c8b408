/*
 * Confirm handler for a dialog: it hides the keyboard, finishes the album edit activity, then
 * dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final AlbumEditFragment owner;

    ConfirmDismissListener(AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.hideKeyboard();
        owner.finishActivity();
        dialog.dismiss();
    }
}
