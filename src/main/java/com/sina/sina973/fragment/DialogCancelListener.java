/*
 * Dialog button handler that reaches through its AlbumDetailTaskCallback to that callback's owner;
 * the button index is ignored, so every button wired to it acts the same.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final AlbumDetailTaskCallback owner;

    DialogCancelListener(AlbumDetailTaskCallback callback) {
          owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Closes the album screen first, then dismisses the dialog.
        owner.owner.finishActivity();
        dialoginterface.dismiss();
    }

}
