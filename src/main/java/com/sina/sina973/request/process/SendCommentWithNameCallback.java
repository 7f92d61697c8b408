/*
 * Same flow as the plain comment callback, but on a "200" result it also puts the given pname into
 * the returned SendCommentModel before posting a type-0 CommentSendEvent on the default EventBus.
 * The shared CommentRequestProcess loading dialog is dismissed first, and a toast reports success
 * or failure.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

final class SendCommentWithNameCallback implements TaskCallback {

    final String content;
    final String pname;

    SendCommentWithNameCallback(String content, String pname) {
        this.content = content;
        this.pname = pname;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        CommentRequestProcess.loadingDialog.dismissLoading();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequestProcess.toastHelper.setContent(R.string.comment_sent, 0);
            CommentRequestProcess.toastHelper.show();
            CommentSendEvent sendEvent = new CommentSendEvent();
            SendCommentModel model = (SendCommentModel) taskModel.getReturnModel();
            model.setContent(content);
            // Both content and pname come from the constructor and replace the values in the
            // server's returned model.
            model.setPname(pname);
            sendEvent.setModel(model);
            sendEvent.setType(0);
            EventBus.getDefault().post(sendEvent);

        } else {
            CommentRequestProcess.toastHelper.setContent(R.string.comment_not_sent, 0);
            CommentRequestProcess.toastHelper.show();
        }
    }


}
