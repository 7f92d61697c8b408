/*
 * Handles the result of sending a comment. It dismisses the shared loading dialog of
 * CommentRequestProcess and shows a sent or not-sent toast. On a "200" result it puts the locally
 * typed content into the returned SendCommentModel and posts that model as a type-0
 * CommentSendEvent on the default EventBus.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

final class SendCommentCallback implements TaskCallback {

    final String content;

    SendCommentCallback(String message) {
        this.content = message;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        CommentRequestProcess.loadingDialog.dismissLoading();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequestProcess.toastHelper.setContent(R.string.comment_sent, 0);
            CommentRequestProcess.toastHelper.show();
            CommentSendEvent sendEvent = new CommentSendEvent();
            SendCommentModel model = (SendCommentModel) taskModel.getReturnModel();
            // The text comes from the constructor argument and replaces whatever content the
            // returned model held.
            model.setContent(content);
            sendEvent.setModel(model);
            sendEvent.setType(0);
            EventBus.getDefault().post(sendEvent);

        } else {
            CommentRequestProcess.toastHelper.setContent(R.string.comment_not_sent, 0);
            CommentRequestProcess.toastHelper.show();
        }
    }


}
