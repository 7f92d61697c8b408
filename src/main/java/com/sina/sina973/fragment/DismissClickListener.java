/*
 * Dialog button handler that only dismisses the dialog. The owning fragment is held but not used.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PhoneBindFragment owner;

    DismissClickListener(PhoneBindFragment phoneBindFragment) {
        this.owner = phoneBindFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
