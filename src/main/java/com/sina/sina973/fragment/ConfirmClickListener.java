/*
 * On the dialog's confirm click, passes the forum detail's id, the chosen comment's id and the
 * activity to CommentRequestProcess for deletion, then dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.request.process.CommentRequestProcess;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    ConfirmClickListener(DeleteClickListener deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentRequestProcess.deleteComment(owner.adapter.fragment.forumDetail.getAbsId(), owner.comment.getAbsId(), owner.adapter.fragment.getActivity());
        dialog.dismiss();
    }
}
