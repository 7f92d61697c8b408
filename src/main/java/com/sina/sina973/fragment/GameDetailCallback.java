package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Hands each game detail reply of the task list back to the task that requested it.
 */
class GameDetailCallback implements TaskCallback {
    final TaskListFragment.GameDetailTask task;

    GameDetailCallback(TaskListFragment.GameDetailTask task) {
        this.task = task;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        task.onGameDetailResponse(taskModel);
    }
}
