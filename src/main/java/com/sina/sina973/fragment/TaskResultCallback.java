/*
 * Callback for a task started from ForumDetailFragment with a loading dialog and a toast helper.
 * When the task finishes, it hides the loading dialog, closes the page on success, and always
 * shows the server message.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.ToastHelper;

/**
 * 任务完成的回调
 */
class TaskResultCallback implements TaskCallback {
    final ForumDetailFragment owner;
    final LoadingDialog loadingDialog;
    final ToastHelper messageDialog;

    TaskResultCallback(ForumDetailFragment forumDetailFragment, LoadingDialog loadingDialog, ToastHelper messageDialog) {
        owner = forumDetailFragment;
        this.loadingDialog = loadingDialog;
        this.messageDialog = messageDialog;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {

        loadingDialog.dismissLoading();

        // 成功时关闭页面
        String message = taskModel.getMessage();
        // Only a result exactly equal to "200" closes the page; this comparison is case-sensitive.
        if (String.valueOf(200).equals(taskModel.getResult())) {
            owner.closePage();
        }

        // The message is shown on success and on failure alike.
        final ToastHelper tempMsgDialog = messageDialog;
        tempMsgDialog.setText3(message);
        tempMsgDialog.show();
    }
}
