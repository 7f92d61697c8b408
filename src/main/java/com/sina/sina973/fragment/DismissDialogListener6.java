/*
 * A dialog button listener that only dismisses the dialog. Whichever button is pressed, the owning
 * fragment is left as it was.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogListener6 implements DialogInterface.OnClickListener {
    final AlbumEditFragment owner;

    DismissDialogListener6(final AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
