/*
 * Dismisses the dialog when any of its buttons is clicked.
 */
package com.sina.sina973.request.process;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
