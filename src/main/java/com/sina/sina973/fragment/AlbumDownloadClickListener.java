/*
 * Handles the confirm button of an album dialog: it closes the dialog and passes the
 * AlbumEditFragment's mode, title, album id, built content, image URLs, cover URL and game
 * collection to AlbumSubmitManager.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.bussiness.album.AlbumSubmitManager;

/**
 * 确认后提交相册
 */
class AlbumDownloadClickListener implements DialogInterface.OnClickListener {

    final AlbumEditFragment fragment;

    AlbumDownloadClickListener(AlbumEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The current time in milliseconds, turned into a decimal string, goes along as one more
        // submit argument.
        AlbumSubmitManager.getInstance().submitAlbum(fragment.getActivity(), fragment.mode,
                fragment.title, fragment.albumId, fragment.buildCommitContent(),
                fragment.imageUrls, fragment.coverUrl,
                System.currentTimeMillis() + "", fragment.gameCollection);
    }
}
