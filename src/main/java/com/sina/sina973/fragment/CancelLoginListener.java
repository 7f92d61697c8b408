/*
 * Dialog button listener for the pay password settings page: any button finishes the owning
 * fragment's activity, without dismissing the dialog first.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class CancelLoginListener implements DialogInterface.OnClickListener {
    final PayPasswordSettingsFragment owner;

    CancelLoginListener(PayPasswordSettingsFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finishActivity();
    }
}
