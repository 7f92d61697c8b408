/*
 * Confirm handler that restarts an album submit with the values captured at construction. It
 * closes the dialog and stops if checkNetwork fails. Otherwise it hides any loading indicator and
 * sets owner.mode to 1 for "edit" and 0 for any other mode, with a matching message. It then shows
 * loading and calls submitAlbum.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AlbumSubmitManager owner;
    final String mode;
    final Activity activity;
    final String albumId;
    final String albumName;
    final List imageList;
    final List videoList;
    final String bucket;
    final String fallbackUrl;
    final boolean isVideo;

    ConfirmClickListener(AlbumSubmitManager owner, String mode, Activity activity, String albumId, String albumName, List imageList, List videoList, String bucket, String fallbackUrl, boolean isVideo) {
        this.owner = owner;
        this.mode = mode;
        this.activity = activity;
        this.albumId = albumId;
        this.albumName = albumName;
        this.imageList = imageList;
        this.videoList = videoList;
        this.bucket = bucket;
        this.fallbackUrl = fallbackUrl;
        this.isVideo = isVideo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The dialog is already closed at this point, so with no network nothing else in this
        // handler runs.
        if (!owner.checkNetwork()) {
            return;
        }
        // 如果有展示加载框，则要先关闭加载框
        if (owner.progressDialog != null) {
            owner.progressDialog.dismissLoading();
        }
        // The mode string must be non-null, because equals is called on it.
        if(mode.equals("edit")){
            owner.mode=1;
            owner.progressDialog.setMessage("正在修改合集");
        }else{
            owner.mode=0;
            owner.progressDialog.setMessage("正在创建合集");
        }
        // Loading is shown before submitAlbum starts, so the indicator covers the whole submit.
        owner.progressDialog.showLoading();
        owner.submitAlbum(activity, mode,albumId, albumName, imageList, videoList, bucket, fallbackUrl, isVideo);
    }
}
