/*
 * Receives the result of uploading an album cover through CosUploadHelper. When the result carries
 * an access URL, the submit continues through submitWithImages with that URL. A missing result,
 * XML result or URL hands every captured value, including fallbackUrl, to showCoverUploadRetry
 * instead. The other fields are passed through unchanged from construction.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import common.framework.app.service.upload.CosUploadHelper;
import common.framework.app.service.upload.UploadResult;

import java.util.List;

class CosUploadCallback implements CosUploadHelper.UploadListener {

    final AlbumSubmitManager owner;
    final Activity activity;
    final String localPath;
    final String albumId;
    final String albumName;
    final List imageList;
    final List videoList;
    final String bucket;
    final boolean isVideo;
    final String fallbackUrl;

    CosUploadCallback(AlbumSubmitManager owner, Activity activity,String localPath, String albumId, String albumName, List imageList, List videoList, String bucket, boolean isVideo, String fallbackUrl) {
        this.owner = owner;
        this.activity = activity;
        this.localPath = localPath;
        this.albumId = albumId;
        this.albumName = albumName;
        this.imageList = imageList;
        this.videoList = videoList;
        this.bucket = bucket;
        this.isVideo = isVideo;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onUploadResult(UploadResult cosResult) {
        String coverUrl;
        if (cosResult != null && cosResult.cosXmlResult != null && cosResult.cosXmlResult.accessUrl != null) {
            coverUrl = cosResult.cosXmlResult.accessUrl.contains("http://") ? cosResult.cosXmlResult.accessUrl : ("http://" + cosResult.cosXmlResult.accessUrl);
            // The cover is up: the submit goes on with the image step, carrying the cover's address.
            owner.submitWithImages(activity, localPath, albumId, albumName, imageList, videoList, coverUrl, bucket, isVideo);
        } else {
            owner.showCoverUploadRetry(activity, localPath, albumId, albumName, imageList, videoList, fallbackUrl, bucket, isVideo);
        }
    }
}
