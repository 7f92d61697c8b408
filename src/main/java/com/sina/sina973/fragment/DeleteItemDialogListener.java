/*
 * Confirms the deletion of one comment row. It dismisses the dialog, then sends the delete request
 * for that row's model, and DeleteTaskResultListener applies the outcome to the fragment.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.request.process.CommentRequestProcess;

/**
 * 删除评论对话框的回调监听
 */
class DeleteItemDialogListener implements DialogInterface.OnClickListener {
    final DeleteCommentClickListener holder;

    DeleteItemDialogListener(DeleteCommentClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommentRequestProcess.deleteComment(holder.model.getAbsId(), new DeleteTaskResultListener(this));
    }
}
