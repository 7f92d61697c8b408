/*
 * Dialog button listener for the pay password settings page that only closes the dialog, ignoring
 * which button was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final PayPasswordSettingsFragment owner;

    DismissDialogListener4(PayPasswordSettingsFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
