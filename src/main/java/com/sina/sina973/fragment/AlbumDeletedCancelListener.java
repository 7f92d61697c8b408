package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the "album deleted" notice closes the album screen, as its confirm button does.
 */
class AlbumDeletedCancelListener implements DialogInterface.OnCancelListener {
    final AlbumDetailTaskCallback owner;

    AlbumDeletedCancelListener(AlbumDetailTaskCallback callback) {
        owner = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.owner.finishActivity();
    }
}
