/*
 * Click listener whose only effect is to close the dialog, regardless of the button index.
 */
package com.sina.sina973.request.process;

import android.content.DialogInterface;

final class DialogCloseListener2 implements DialogInterface.OnClickListener {
    DialogCloseListener2() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
