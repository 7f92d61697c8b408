/*
 * Dialog button handler that abandons a pending permission request and closes the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteCommentCallback owner;
    final RequestExecutor cancelAction;

    CancelClickListener(DeleteCommentCallback deleteCommentCallback, RequestExecutor requestExecutor) {
        this.owner = deleteCommentCallback;
        this.cancelAction = requestExecutor;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancels through the RequestExecutor first, then dismisses. The owner callback is only
        // held and is not used here.
        this.cancelAction.cancel();
        dialogInterface.dismiss();
    }
}
