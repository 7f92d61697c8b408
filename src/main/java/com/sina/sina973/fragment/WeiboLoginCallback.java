package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

/**
 * Told when the Weibo sign-in has been synced to the account; a "200" result asks for the task
 * data again, since binding Weibo can finish a task.
 */
class WeiboLoginCallback implements TaskCallback {
    final TaskListFragment owner;

    WeiboLoginCallback(TaskListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())) {
            UsrTaskManager.getInstance().enforceUpdateTaskData();
        }
    }
}
