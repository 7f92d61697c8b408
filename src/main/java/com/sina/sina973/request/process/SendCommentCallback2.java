/*
 * Handles the reply to a sent comment. After dismissing the shared loading dialog it toasts the
 * outcome, and on success it posts a CommentSendEvent with action 1 carrying the returned
 * SendCommentModel.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

final class SendCommentCallback2 implements TaskCallback {
    final String content;

    SendCommentCallback2(String content) {
        this.content = content;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // CommentRequestProcess.loadingDialog must be set before this runs, because it is dismissed
        // without a null check.
        CommentRequestProcess.loadingDialog.dismissLoading();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequestProcess.toastHelper.setContent(R.string.sent_success, 0);
            CommentRequestProcess.toastHelper.show();
            CommentSendEvent commentSendEvent = new CommentSendEvent();
            // The return model is cast directly, so a success reply must carry a SendCommentModel.
            // Its content is replaced with the text held by this callback before the event goes
            // out.
            SendCommentModel sendCommentModel = (SendCommentModel) taskModel.getReturnModel();
            sendCommentModel.setContent(this.content);
            commentSendEvent.setCommentModel(sendCommentModel);
            commentSendEvent.setAction(1);
            EventBus.getDefault().post(commentSendEvent);
            // Returning here limits the failure toast below to results other than "200".
            return;
        }
        CommentRequestProcess.toastHelper.setContent(R.string.sent_failure, 0);
        CommentRequestProcess.toastHelper.show();
    }
}
