/*
 * Handles a finished task-config network request. When the result holds a UserTaskListModel, it
 * posts a SaveTaskRunnable to the task manager's handler, so normalizing and saving to memory run
 * on that handler's thread rather than inside the callback.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;

import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserTaskListModel;

class TaskConfigNetCallback implements TaskCallback {
    final TaskConfigManager manager;

    TaskConfigNetCallback(TaskConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (taskModel != null && taskModel.getReturnModel() != null && taskModel.getReturnModel() instanceof UserTaskListModel) {
            Logger2.debug(this.manager.TAG, "getTaskConfigFromNet save net data to memory");
            UserTaskListModel returnObj = (UserTaskListModel) taskModel.getReturnModel();
            Handler handler = UsrTaskManager.getInstance().getHandler();
            // With no handler, the fetched list is dropped and nothing is saved.
            if (handler != null) {
                handler.post(new SaveTaskRunnable(this, returnObj));
            }
        }
    }
}
