/*
 * Positive button of a delete confirmation dialog. It closes the dialog first, then asks the
 * server to delete the fragment's current evaluation, and DeleteResultCallback receives the
 * outcome.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.request.process.CommentRequestProcess;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentDetailFragment fragment;

    DeleteConfirmListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommentRequestProcess.deleteComment(fragment.evaluateItem.getAbsId(), new DeleteResultCallback(this));
    }
}
