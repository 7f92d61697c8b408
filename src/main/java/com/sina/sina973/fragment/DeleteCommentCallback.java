/*
 * Handles the result of a comment-deletion request: result "200" shows a task popup announcing the
 * reward deduction and reloads the comments, while any other outcome shows a toast with the server
 * message or a fixed failure text.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.task.TaskView;

class DeleteCommentCallback implements TaskCallback {
    final ConfirmDeleteListener owner;

    DeleteCommentCallback(ConfirmDeleteListener paramDeleteCommentArgs) {
        this.owner = paramDeleteCommentArgs;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {

        if(taskModel != null && taskModel.getResult().equals("200")) {

            TaskView localTaskView = new TaskView(RunningEnvironment.getInstance().getApplicationContext());
            localTaskView.setTitle("删除评价");
            localTaskView.setDescription("奖励扣除");
            // The reward text is owner.index with a leading minus and the M币 suffix; for example
            // index 5 gives "-5M币".
            localTaskView.setReward("-" + String.valueOf(owner.index) + "M币");
            localTaskView.show();

            // Reloading through the adapter's fragment makes the list drop the deleted comment.
            this.owner.owner.adapter.fragment.requestComments();
        }else{
            // A null task model and an empty message both fall through to the fixed failure text.
            if(taskModel != null && !TextUtils.isEmpty(taskModel.getMessage())){
                ToastHelper localToastHelper = new ToastHelper(owner.owner.adapter.fragment.getContext());
                localToastHelper.setText3(taskModel.getMessage());
                localToastHelper.show();
            }else{
                ToastHelper localToastHelper = new ToastHelper(owner.owner.adapter.fragment.getContext());
                localToastHelper.setText3("删除失败！");
                localToastHelper.show();
            }
        }
    }
}
