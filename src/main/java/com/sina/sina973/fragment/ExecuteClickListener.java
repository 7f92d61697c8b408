/*
 * Dialog button handler that lets a pending permission request go ahead and closes the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

class ExecuteClickListener implements DialogInterface.OnClickListener {
    final DeleteCommentCallback owner;
    final RequestExecutor rationale;

    ExecuteClickListener(DeleteCommentCallback deleteCommentCallback, RequestExecutor requestExecutor) {
        this.owner = deleteCommentCallback;
        this.rationale = requestExecutor;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The request resumes through the executor before the dialog is dismissed. The owner
        // callback is not used here.
        this.rationale.execute();
        dialogInterface.dismiss();
    }
}
