/*
 * Dialog button handler that only dismisses the dialog; the stored AlbumEditFragment is never
 * consulted.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AlbumEditFragment owner;

    DismissDialogClickListener(AlbumEditFragment albumEditFragment) {
        this.owner = albumEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
