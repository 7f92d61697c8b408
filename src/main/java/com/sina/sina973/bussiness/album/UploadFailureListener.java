/*
 * Listens to the prepare step of a cover upload for AlbumSubmitManager. On failure it closes the
 * owner's progress dialog and shows a "try again later" toast. On success it starts the actual
 * upload of localPath and passes itself to CosUrlCallback. That callback reads these captured
 * fields back when the upload finishes, so they carry the whole submit state across the two steps.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import com.sina.sina973.custom.view.ToastHelper;

import common.framework.app.service.upload.CosUploadHelper;

import java.util.List;

class UploadFailureListener implements CosUploadHelper.PrepareListener {

    final AlbumSubmitManager owner;
    final String localPath;
    final Activity activity;
    final String albumId;
    final String albumName;
    final String bucket;
    final List imageList;
    final List videoList;
    final String fallbackUrl;
    final boolean isVideo;


    UploadFailureListener(AlbumSubmitManager owner,String localPath, Activity activity, String albumId, String albumName, String bucket, List imageList, List videoList, String fallbackUrl, boolean isVideo) {
        this.owner = owner;
        this.localPath = localPath;
        this.activity = activity;
        this.albumId = albumId;
        this.albumName = albumName;
        this.bucket = bucket;
        this.imageList = imageList;
        this.videoList = videoList;
        this.fallbackUrl = fallbackUrl;
        this.isVideo = isVideo;
    }

    @Override
    public void onFailure() {

        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        ToastHelper tipToastHelper = new ToastHelper(activity);
        tipToastHelper.setText3("服务器开小差，请稍后再试~");
        tipToastHelper.show();
    }

    @Override
    public void onSuccess() {

        CosUploadHelper.getInstance().upload(
                localPath
                        .replace("file://", ""),
                owner.getFileName(localPath),
                activity,
                "client-album",
                new CosUrlCallback(this));

    }
}
