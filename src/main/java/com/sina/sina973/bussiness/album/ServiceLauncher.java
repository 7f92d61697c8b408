/*
 * Starts an album's image uploads once the upload service reports that it is ready. Each image
 * gets its own ImageUploadCallback over the same image list, so the last result to arrive can
 * judge the whole round.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;

import common.framework.app.service.upload.CosUploadHelper;
import common.framework.lib.service.upload.UploadServiceManager;

import java.util.List;

/**
 * Waits for the upload service before the images go out. Success uploads each image; failure
 * closes the dialog and shows a retry-later toast.
 */
class ServiceLauncher implements CosUploadHelper.PrepareListener {

    final AlbumSubmitManager owner;
    final List<AlbumContentCommitModel> imageList;
    final Activity activity;
    final String mode;
    final String title;
    final String albumId;
    final List<AlbumContentCommitModel> medias;
    final String cover;
    final String source;
    final boolean gameCollection;

    ServiceLauncher(AlbumSubmitManager owner, List<AlbumContentCommitModel> imageList, Activity activity, String mode,
                    String title, String albumId, List<AlbumContentCommitModel> medias, String cover, String source,
                    boolean gameCollection) {
        this.owner = owner;
        this.imageList = imageList;
        this.activity = activity;
        this.mode = mode;
        this.title = title;
        this.albumId = albumId;
        this.medias = medias;
        this.cover = cover;
        this.source = source;
        this.gameCollection = gameCollection;
    }

    @Override
    public void onSuccess() {
        // An empty image list starts no upload, so no callback ever reaches the send step.
        for (AlbumContentCommitModel item : imageList) {
            UploadServiceManager.getInstance().uploadFile(item.getImg_id().replace("file://", ""), owner.getFileName(item.getImg_id()),
                    activity, "client-album", new ImageUploadCallback(owner, item, activity, mode, title, albumId,
                    medias, cover, source, gameCollection, imageList));
        }
    }

    @Override
    public void onFailure() {
        // The owner may hold no progress dialog, so it is dismissed only when one is there.
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        ToastHelper tipToastHelper = new ToastHelper(activity);
        tipToastHelper.setText3("服务器开小差，请稍后再试~");
        tipToastHelper.show();
    }
}
