/*
 * Dialog button listener for the album detail page that only closes the dialog, whichever button
 * was pressed.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AlbumDetailFragment owner;

    CancelDialogListener(AlbumDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
