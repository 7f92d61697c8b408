/*
 * Cancel handler for a submit dialog: it hides the owner's loading indicator if there is one, then
 * dismisses the dialog.
 */
package com.sina.sina973.bussiness.album;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AlbumSubmitManager owner;

    CancelClickListener(AlbumSubmitManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismissLoading();
        }
        dialog.dismiss();
    }
}
