package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * "Cancel" on the give-up dialog of pay password setup: only closes the dialog, so setup goes on.
 */
class GiveUpCancelListener implements DialogInterface.OnClickListener {
    final PayPasswordSetFragment owner;

    GiveUpCancelListener(PayPasswordSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
