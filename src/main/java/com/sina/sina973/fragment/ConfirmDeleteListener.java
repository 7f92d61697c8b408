/*
 * Positive button of a delete-confirmation dialog: it dismisses the dialog and asks the server to
 * delete the comment held by the owning DeleteCommentClickListener, with a DeleteCommentCallback
 * that receives this listener.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.request.process.CommentRequestProcess;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteCommentClickListener owner;
    /**
     * Position given by the creator, kept on this listener so DeleteCommentCallback can reach it.
     */
    final int index;

    ConfirmDeleteListener(DeleteCommentClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The comment id is read from the owner's model at click time.
        CommentRequestProcess.deleteComment(owner.model.getAbsId(), new DeleteCommentCallback(this));
    }
}
