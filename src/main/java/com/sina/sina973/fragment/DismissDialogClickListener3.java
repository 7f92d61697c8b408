/*
 * Dialog button handler for the delete-comment flow. Whichever button was pressed, its only action
 * is to dismiss the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
    final DeleteCommentClickListener owner;

    DismissDialogClickListener3(DeleteCommentClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
