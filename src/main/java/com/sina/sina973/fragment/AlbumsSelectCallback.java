package com.sina.sina973.fragment;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;
import com.sina.sina973.request.process.AlbumRequestProcess;

class AlbumsSelectCallback implements CommentInputDialog.SendListener {
    final AlbumCommentAction owner;

    AlbumsSelectCallback(AlbumCommentAction albumCommentAction) {
        this.owner = albumCommentAction;
    }

    @Override // com.sina.sina973.custom.popup.commentinput.CommentInputDialog.SendListener
    public void onSend() {
        AlbumRequestProcess.sendComment(this.owner.fragment.commentDialog.getContent(), this.owner.fragment.commentDialog.getReplyTarget(), this.owner.fragment.albumId, "albums", this.owner.fragment.getActivity());
    }
}
