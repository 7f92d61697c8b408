package com.sina.sina973.fragment;

import com.sina.sina973.adapter.TaskListAdapter;

/**
 * Remembers whether the task list is expanded, so a rebuilt adapter shows its footer the same way.
 */
class TaskAdapterExpandListener implements TaskListAdapter.ExpandListener {
    final TaskListFragment fragment;

    TaskAdapterExpandListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        fragment.showAdapterFooter = isExpand;
    }
}
