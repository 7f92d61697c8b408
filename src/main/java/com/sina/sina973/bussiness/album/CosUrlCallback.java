/*
 * Handles a finished cover upload like CosUploadCallback, but reads every argument back from the
 * UploadFailureListener that started the upload instead of keeping its own copies. Success goes to
 * submitWithImages and failure to showCoverUploadRetry.
 */
package com.sina.sina973.bussiness.album;

import common.framework.app.service.upload.CosUploadHelper;
import common.framework.app.service.upload.UploadResult;

class CosUrlCallback implements CosUploadHelper.UploadListener {

    final UploadFailureListener task;

    CosUrlCallback(UploadFailureListener task) {
        this.task = task;
    }

    @Override
    public void onUploadResult(UploadResult cosResult) {
        String coverUrl;
        if (cosResult != null && cosResult.cosXmlResult != null && cosResult.cosXmlResult.accessUrl != null) {
            coverUrl = cosResult.cosXmlResult.accessUrl.contains("http://") ? cosResult.cosXmlResult.accessUrl : ("http://" + cosResult.cosXmlResult.accessUrl);
            // The cover is up: the submit goes on with the image step, carrying the cover's address.
            task.owner.submitWithImages(task.activity, task.albumId, task.albumName, task.bucket, task.imageList, task.videoList, coverUrl, task.fallbackUrl, task.isVideo);
        } else {
            task.owner.showCoverUploadRetry(task.activity, task.albumId, task.albumName, task.bucket, task.imageList, task.videoList, task.localPath, task.fallbackUrl, task.isVideo);
        }
    }
}
