/*
 * Handles a dialog button by clearing the model's local video path, sharing the model to Weibo
 * through the owner again, and then dismissing the dialog. The path is cleared before the share
 * call, so that call sees a model with no local video.
 */
package com.sina.sina973.sharesdk;

import android.content.DialogInterface;

class ClearVideoListener implements DialogInterface.OnClickListener {
    final WeiboShareHelper owner;
    final SinaWeiboShareMediaModel model;

    ClearVideoListener(
            WeiboShareHelper owner, SinaWeiboShareMediaModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.model.setVideoLocalPath(null);
        this.owner.shareToWeibo(this.model);
        dialogInterface.dismiss();
    }
}
