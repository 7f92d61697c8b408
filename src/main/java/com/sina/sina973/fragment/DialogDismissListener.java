/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final DialogHost owner;

    DialogDismissListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
