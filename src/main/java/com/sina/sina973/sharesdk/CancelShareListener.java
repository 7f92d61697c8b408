/*
 * Handles a dialog button by dismissing the dialog and setting the owner's videoDownloadCancelled
 * flag, which VideoDownloadTask checks between reads so that it stops the download.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class CancelShareListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper owner;

    CancelShareListener(WeiboShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.owner.videoDownloadCancelled = true;
    }
}
