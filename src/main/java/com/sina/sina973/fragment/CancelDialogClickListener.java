/*
 * Dialog button handler that only dismisses the dialog; the stored PostEditFragment is never
 * consulted.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final PostEditFragment owner;

    CancelDialogClickListener(PostEditFragment postEditFragment) {
        this.owner = postEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
