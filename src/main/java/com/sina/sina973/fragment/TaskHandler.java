package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the task list's loads on its worker looper: message 0 (GET_TASK_DATA) collects the task
 * groups and asks for the custom tasks.
 */
class TaskHandler extends Handler {
    final TaskListFragment owner;

    TaskHandler(TaskListFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.loadTaskList();
            owner.requestCustomTasks();
        }
    }
}
