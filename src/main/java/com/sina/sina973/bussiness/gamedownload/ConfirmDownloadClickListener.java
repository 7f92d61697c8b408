/*
 * Positive-button handler that closes the dialog, sets DownloadManager2's paused flag to true, and
 * then asks GameDownloadHelper to fetch the real URL and download the owner's game with the
 * owner's source tag and context.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;

import com.sina.sina973.bussiness.downloader.DownloadManager2;

class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {

    final DownloadPermissionCallback owner;

    ConfirmDownloadClickListener(DownloadPermissionCallback owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownloadManager2.getInstance().setPaused(true);
        GameDownloadHelper.requestRealUrlAndDownload(owner.gameModel, owner.sourceTag, owner.context);
    }
}
