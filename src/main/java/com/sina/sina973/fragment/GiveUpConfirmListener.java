package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * "OK" on the give-up dialog of pay password setup: closes the dialog and leaves the screen.
 */
class GiveUpConfirmListener implements DialogInterface.OnClickListener {
    final PayPasswordSetFragment owner;

    GiveUpConfirmListener(PayPasswordSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.closeWithAnimation();
    }
}
