package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.bussiness.album.AlbumSubmitManager;

/**
 * Dialog confirm handler that closes the dialog and submits the album being edited.
 */
class ShareConfirmListener implements DialogInterface.OnClickListener {
    final AlbumDetailFragment fragment;

    ShareConfirmListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Sends the edit mode, album title, id, built content list, image URLs, cover image,
        // current time in milliseconds as a string, and the game-collection flag.
        AlbumSubmitManager.getInstance().submitAlbum(this.fragment.getActivity(), fragment.editMode, this.fragment.albumDetail.getAbstitle(), this.fragment.albumId, fragment.buildContentCommitList(), fragment.imageUrls, this.fragment.albumDetail.getAbsImage(), System.currentTimeMillis() + "", this.fragment.albumDetail.isGameCollection());
    }
}
