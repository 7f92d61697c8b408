/*
 * Handles the task-list request. A successful result that is a UserTaskListModel is posted as a
 * TaskListRunnable to the task manager's handler, where it is normalized and passed to the
 * manager's onTaskListLoaded.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;

import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserTaskListModel;

class TaskListCallback extends RequestCallback {
    final TaskConfigManager manager;

    TaskListCallback(TaskConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTaskSuccess(TaskModel taskModel) {
        // A missing task or return model ends here, and no list is delivered.
        if (taskModel == null || taskModel.getReturnModel() == null)
            return;

        if (taskModel.getReturnModel() instanceof UserTaskListModel) {
            UserTaskListModel returnObj = (UserTaskListModel) taskModel.getReturnModel();
            Handler handler = UsrTaskManager.getInstance().getHandler();
            if (handler != null) {
                handler.post(new TaskListRunnable(this, returnObj));
            }
        }
    }

    /**
     * Failures are ignored, so onTaskListLoaded is not called for them.
     */
    @Override
    public void onTaskFailure(TaskModel taskModel) {

    }
}
