/*
 * Runs on the task manager's handler, normalizing a fetched task list through the manager and then
 * keeping it in memory.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.sina973.returnmodel.UserTaskListModel;

class SaveTaskRunnable implements Runnable {
    final TaskConfigNetCallback outer;
    final UserTaskListModel model;

    SaveTaskRunnable(TaskConfigNetCallback callback, UserTaskListModel taskList) {
        this.outer = callback;
        this.model = taskList;
    }

    @Override
    public void run() {
        // The normalized result, not the raw field, is what gets saved.
        UserTaskListModel model = this.outer.manager.normalizeTaskList(this.model);
        this.outer.manager.saveToMemory(model);
    }
}
