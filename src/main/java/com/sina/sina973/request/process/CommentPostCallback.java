/*
 * Handles the reply to a comment post. It dismisses CommentRequestProcess's loading dialog and
 * shows a toast; on success it also posts a CommentSendEvent on the default EventBus that carries
 * the comment type.
 */
package com.sina.sina973.request.process;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

final class CommentPostCallback implements TaskCallback {
    final String commentId;
    final String content;
    final int mode;
    final String pname;
    final String type;

    CommentPostCallback(int mode, String content, String pname, String commentId, String type) {
        this.mode = mode;
        this.content = content;
        this.pname = pname;
        this.commentId = commentId;
        this.type = type;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // The shared dialog is dismissed without a null check, so it must have been set before the
        // request was sent.
        CommentRequestProcess.loadingDialog.dismissLoading();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequestProcess.toastHelper.setContent(R.string.sent_success, 0);
            CommentRequestProcess.toastHelper.show();
            CommentSendEvent commentSendEvent = new CommentSendEvent();
            // Only mode 0 attaches the returned SendCommentModel, filled with the locally known
            // content and pname, and records the new comment's absId against commentId. Other
            // modes post an event that carries only the type.
            if (this.mode == 0) {
                SendCommentModel sendCommentModel = (SendCommentModel) taskModel.getReturnModel();
                sendCommentModel.setContent(this.content);
                sendCommentModel.setPname(this.pname);
                commentSendEvent.setCommentModel(sendCommentModel);
                CommentRequestProcess.recordComment(sendCommentModel.getAbsId(), this.commentId);
            }
            commentSendEvent.setCommentType(this.type);
            EventBus.getDefault().post(commentSendEvent);
        } else if (TextUtils.isEmpty(taskModel.getMessage())) {
            CommentRequestProcess.toastHelper.setContent(R.string.sent_failure, 0);
            CommentRequestProcess.toastHelper.show();
        } else {
            CommentRequestProcess.toastHelper.setText3(taskModel.getMessage());
            CommentRequestProcess.toastHelper.show();
        }
    }
}
