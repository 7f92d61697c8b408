/*
 * Closes the dialog when any of its buttons is pressed, whatever the button index; onClick does
 * not touch the stored PostEditFragment.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
    final PostEditFragment owner;

    DialogDismissClickListener2(PostEditFragment paramPostEditFragment) {
        this.owner = paramPostEditFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
