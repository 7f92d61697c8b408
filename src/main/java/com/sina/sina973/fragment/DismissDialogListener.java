/*
 * Dialog button listener that dismisses the dialog it was clicked in. It stores the confirm dialog
 * fragment that created it, but onClick does not read that field.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment owner;

    DismissDialogListener(ConfirmDialogFragment confirmDialogFragment) {
        owner = confirmDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
