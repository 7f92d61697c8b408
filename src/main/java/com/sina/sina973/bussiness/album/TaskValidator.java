/*
 * Handles a button of the partial-failure dialog by sending the album with the media list as it
 * stands, without uploading anything more.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;
import android.content.DialogInterface;

import com.sina.sina973.returnmodel.AlbumContentCommitModel;

import java.util.List;

/**
 * "Post anyway" after some images failed to upload: sends the album with what it has, when
 * there is a network.
 */
class TaskValidator implements DialogInterface.OnClickListener {

    /**
     * These send arguments are kept from when the dialog was built and are passed on unchanged.
     */
    final AlbumSubmitManager manager;
    final Activity activity;
    final String mode;
    final String title;
    final String albumId;
    final List<AlbumContentCommitModel> medias;
    final String cover;
    final String source;
    final boolean gameCollection;

    TaskValidator(AlbumSubmitManager manager, Activity activity, String mode, String title, String albumId,
                  List<AlbumContentCommitModel> medias, String cover, String source, boolean gameCollection) {
        this.manager = manager;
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
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the network check, so it closes even when nothing is sent.
        dialog.dismiss();
        // checkNetwork alone decides whether to send, and when it returns false this click ends
        // here.
        if (!manager.checkNetwork()) {
            return;
        }
        manager.sendAlbumRequest(activity, mode, title, albumId, medias, cover, source, gameCollection);
    }
}
