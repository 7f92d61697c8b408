/*
 * Reports the outcome of a comment submission. It closes CommentRequestProcess's loading dialog
 * and toasts success or failure; on a "200" result it also posts a CommentSendEvent with action 1.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

final class SendCommentResultCallback implements TaskCallback {
    final String content;

    SendCommentResultCallback(String content) {
        this.content = content;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // CommentRequestProcess.loadingDialog must be non-null here, because it is dismissed
        // unconditionally.
        CommentRequestProcess.loadingDialog.dismissLoading();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequestProcess.toastHelper.setContent(R.string.sent_success, 0);
            CommentRequestProcess.toastHelper.show();
            CommentSendEvent commentSendEvent = new CommentSendEvent();
            // A success reply is expected to hold a SendCommentModel, since the cast is unchecked.
            // The locally sent content is copied into it so subscribers see that text.
            SendCommentModel sendCommentModel = (SendCommentModel) taskModel.getReturnModel();
            sendCommentModel.setContent(this.content);
            commentSendEvent.setCommentModel(sendCommentModel);
            commentSendEvent.setAction(1);
            EventBus.getDefault().post(commentSendEvent);
            return;
        }
        // Any result other than "200" shows the generic failure string; the server's message is
        // not used here.
        CommentRequestProcess.toastHelper.setContent(R.string.sent_failure, 0);
        CommentRequestProcess.toastHelper.show();
    }
}
