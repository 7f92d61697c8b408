package com.sina.sina973.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import common.framework.app.ui.dialog.ReplyDialog;

import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.sharesdk.UserManager;

/**
 * The floor header's reply dialog: the text sent goes out as a new comment on the floor.
 */
class ReplyDialogCallback implements ReplyDialog.ReplyListener {
    final ForumDetailFragment fragment;

    ReplyDialogCallback(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(Dialog dialog, String content) {
        dialog.dismiss();
        // Replying needs a login; the tap then only starts the login.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        if (TextUtils.isEmpty(content) || fragment.forumDetail == null) {
            return;
        }
        CommentRequestProcess.postComment(fragment.forumDetail.getAbsId(), content, fragment.getActivity());
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
