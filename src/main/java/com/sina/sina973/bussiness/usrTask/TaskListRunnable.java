/*
 * Posted by TaskListCallback onto the task manager's handler, it normalizes the received list
 * through the manager and reports the result to onTaskListLoaded.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.sina973.returnmodel.UserTaskListModel;

class TaskListRunnable implements Runnable {
    final TaskListCallback outer;
    final UserTaskListModel model;

    TaskListRunnable(TaskListCallback callback, UserTaskListModel taskList) {
        this.outer = callback;
        this.model = taskList;
    }

    @Override
    public void run() {
        UserTaskListModel model = this.outer.manager.normalizeTaskList(this.model);
        this.outer.manager.onTaskListLoaded(model);
    }
}
