/*
 * Dialog click handler whose only action, for any button, is to dismiss the dialog it belongs to.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {

    final StoragePermissionListener owner;

    DismissListener(StoragePermissionListener listener) {
          owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

}
