/*
 * One instance is made for each image in an upload round, and all of them share the round's image
 * list and the owner's counters. Each result is recorded first. Only the callback whose count
 * reaches the owner's total goes on: it either sends the album or opens the partial-failure dialog
 * with the images that still have no web address.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import com.sina.sina973.returnmodel.AlbumContentCommitModel;

import common.framework.app.service.upload.CosUploadHelper;
import common.framework.app.service.upload.UploadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one image upload. A success puts the image's address in its item; when the last upload
 * of the round is back, the album is sent, or the failed images are offered for a retry.
 */
class ImageUploadCallback implements CosUploadHelper.UploadListener {

    /**
     * Holds the shared finished and failed counters and the total, plus the send step and the
     * dialog step that end the round.
     */
    final AlbumSubmitManager owner;
    final AlbumContentCommitModel item;
    final Activity activity;
    final String mode;
    final String title;
    final String albumId;
    final List<AlbumContentCommitModel> medias;
    final String cover;
    final String source;
    final boolean gameCollection;
    final List<AlbumContentCommitModel> imageList;

    ImageUploadCallback(AlbumSubmitManager owner, AlbumContentCommitModel item, Activity activity, String mode, String title,
                        String albumId, List<AlbumContentCommitModel> medias, String cover, String source,
                        boolean gameCollection, List<AlbumContentCommitModel> imageList) {
        this.owner = owner;
        this.item = item;
        this.activity = activity;
        this.mode = mode;
        this.title = title;
        this.albumId = albumId;
        this.medias = medias;
        this.cover = cover;
        this.source = source;
        this.gameCollection = gameCollection;
        this.imageList = imageList;
    }

    @Override
    public void onUploadResult(UploadResult cosResult) {
        if (cosResult != null && cosResult.cosXmlResult != null && cosResult.cosXmlResult.accessUrl != null) {
            String url = cosResult.cosXmlResult.accessUrl;
            item.setImg_id(url.contains("http://") ? url : ("http://" + url));
        } else {
            owner.failedCount.incrementAndGet();
        }
        // With a total of 3, the first two results return here and the third goes on, whichever
        // image it belongs to.
        if (owner.finishedCount.incrementAndGet() < owner.totalCount) {
            return;
        }
        int failed = owner.failedCount.get();
        if (failed > 0) {
            // Only the images still holding a local path are offered again.
            List<AlbumContentCommitModel> failedImages = new ArrayList<>();
            for (AlbumContentCommitModel image : imageList) {
                String path = image.getImg_id();
                if (path == null || (!path.contains("http://") && !path.contains("https://"))) {
                    failedImages.add(image);
                }
            }
            // failed is the number of failed results, and it goes to the dialog together with the
            // list.
            owner.showPartialFailureDialog(activity, mode, title, albumId, medias, failedImages, failed, cover, source, gameCollection);
        } else {
            owner.sendAlbumRequest(activity, mode, title, albumId, medias, cover, source, gameCollection);
        }
    }
}
