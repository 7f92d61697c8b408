package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.ExperGameConfigurationEntity;

/**
 * A row of the task list's trial-game block: runs the row's type as a task action. The row
 * carries no value, so the action gets none.
 */
class ExpGameClickListener implements View.OnClickListener {
    final TaskListFragment fragment;
    final String type;
    final ExperGameConfigurationEntity item;

    ExpGameClickListener(TaskListFragment fragment, String type, ExperGameConfigurationEntity item) {
        this.fragment = fragment;
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment.openAction(type, null);
    }
}
