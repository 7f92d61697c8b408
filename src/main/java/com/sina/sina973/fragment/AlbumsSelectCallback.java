/*
 * Sends the text typed into the comment input dialog as a comment on the owning fragment's album
 * when the user presses send.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.AlbumRequestProcess;

class AlbumsSelectCallback implements CommentInputDialog.SendListener {
    final InputBottomListener owner;

    AlbumsSelectCallback(InputBottomListener inputBottomListener) {
        this.owner = inputBottomListener;
    }

    @Override // com.sina.sina973.custom.popup.commentinput.CommentInputDialog.SendListener
    public void onSend() {
        // Reads the input text at the moment of sending and passes the album id with the type
        // "albums". The second argument is left empty.
        AlbumRequestProcess.sendComment(this.owner.fragment.inputCallback.getInputText(), "", this.owner.fragment.albumId, "albums", this.owner.fragment.getActivity());
    }
}
