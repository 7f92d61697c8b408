/*
 * Handles a confirm button by asking the owner to start downloading the model's video and then
 * dismissing the dialog. The model is captured when the listener is built, so the click always
 * acts on that same model.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class MediaConfirmListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper owner;
    final SinaWeiboShareMediaModel model;

    MediaConfirmListener(
            WeiboShareHelper owner, SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.downloadVideo(this.model);
        dialogInterface.dismiss();
    }
}
