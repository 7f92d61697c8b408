package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the result of sending a comment. The typed text is kept so the event carries what the
 * user wrote.
 */
final class SendCommentResultCallback implements TaskCallback {
    final String content;

    SendCommentResultCallback(String content) {
        this.content = content;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        // CommentRequests.loadingDialog must be non-null here, because it is dismissed
        // unconditionally.
        CommentRequests.loadingDialog.dismissLoading();
        // Only the exact result "200" is success. Null or any other code shows the failure toast.
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentRequests.toast.setContent(R.string.sent_success, 0);
            CommentRequests.toast.show();
            CommentSendEvent commentSendEvent = new CommentSendEvent();
            SendCommentModel sendCommentModel = (SendCommentModel) taskModel.getReturnModel();
            sendCommentModel.setContent(this.content);
            commentSendEvent.setCommentModel(sendCommentModel);
            commentSendEvent.setAction(1);
            EventBus.getDefault().post(commentSendEvent);
            return;
        }
        CommentRequests.toast.setContent(R.string.sent_failure, 0);
        CommentRequests.toast.show();
    }
}
