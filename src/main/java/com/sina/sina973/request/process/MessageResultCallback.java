/*
 * Handles a reply by dismissing CommentRequestProcess's loading dialog and always toasting the
 * server's message. Only a "200" result also posts a ContentResultEvent carrying the content given
 * at construction.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

import lib.common.base.event.model.ContentResultEvent;

import org.greenrobot.eventbus.EventBus;

final class MessageResultCallback implements TaskCallback {
    final String content;

    MessageResultCallback(String content) {
        this.content = content;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        CommentRequestProcess.loadingDialog.dismissLoading();
        String message = taskModel.getMessage();
        if (String.valueOf(200).equals(taskModel.getResult())) {
            ContentResultEvent resultEvent = new ContentResultEvent();
            resultEvent.setContent(this.content);
            EventBus.getDefault().post(resultEvent);
        }
        // The toast runs for success and failure alike and shows whatever message the server
        // returned.
        CommentRequestProcess.toastHelper.setText3(message);
        CommentRequestProcess.toastHelper.show();
    }
}
