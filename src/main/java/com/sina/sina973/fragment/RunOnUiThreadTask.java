package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.TaskModel;

/**
 * Binds the task groups the task list collected, on the UI thread, and requests the games of
 * current, the download task, or null.
 */
class RunOnUiThreadTask implements Runnable {
    final TaskListFragment fragment;
    final TaskModel current;

    RunOnUiThreadTask(TaskListFragment fragment, TaskModel current) {
        this.fragment = fragment;
        this.current = current;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        // As after a task event: the download task's games are requested, the loading state ends
        // and the groups are bound.
        fragment.loadGameDetails(current);
        fragment.floatingMenu.setState(2);
        fragment.bindTaskViews(fragment.signInTasks, fragment.allTasks);
    }
}
