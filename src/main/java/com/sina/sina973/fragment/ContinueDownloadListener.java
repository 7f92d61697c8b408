package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.android.overlay.RunningEnvironment;

/**
 * "Continue download" on the mobile-data prompt: closes the prompt and refreshes the update list
 * in the background, as is done on WiFi.
 */
class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final StoragePermissionListener owner;

    ContinueDownloadListener(StoragePermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RunningEnvironment.getInstance().runInBackground(new RefreshListRunnable(owner));
    }
}
