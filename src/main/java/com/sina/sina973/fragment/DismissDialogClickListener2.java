/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    final PostEditFragment dialog;

    DismissDialogClickListener2(PostEditFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
