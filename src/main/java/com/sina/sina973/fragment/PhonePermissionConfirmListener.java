package com.sina.sina973.fragment;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Confirm button of the home tab's phone permission dialog: closes the dialog and asks for the
 * phone state permission.
 */
class PhonePermissionConfirmListener implements DialogInterface.OnClickListener {
    final HomeTabFragment owner;

    PhonePermissionConfirmListener(HomeTabFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }
}
