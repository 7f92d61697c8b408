/*
 * Dialog button listener for CommentDetailFragment that dismisses the dialog it belongs to,
 * whichever button was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener7 implements DialogInterface.OnClickListener {
    final CommentDetailFragment owner;

    DismissDialogListener7(CommentDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
