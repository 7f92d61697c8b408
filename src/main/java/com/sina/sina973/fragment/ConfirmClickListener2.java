/*
 * Confirm button of a dialog that closes the phone bind page through finishWithAnim.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final PhoneBindFragment owner;

    ConfirmClickListener2(PhoneBindFragment phoneBindFragment) {
        this.owner = phoneBindFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.finishWithAnim();
    }
}
