/*
 * Click listener that dismisses the dialog on any button press and performs no other action.
 */
package com.sina.sina973.request.process;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
