/*
 * Dialog button handler for the comment detail fragment that dismisses the dialog whichever button
 * was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener5
        implements DialogInterface.OnClickListener
{
    final CommentDetailFragment owner;

    DismissDialogListener5(CommentDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
