package com.sina.sina973.adapter;

import android.view.View;

/**
 * Tap on a task row: folds or unfolds its details and tells the expand listener.
 */
class ItemClick implements View.OnClickListener {
    final TaskListAdapter adapter;
    final int position;
    final TaskListAdapter.TaskViewHolder holder;

    ItemClick(TaskListAdapter adapter, int position, TaskListAdapter.TaskViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleExpand(position, holder);
        if (adapter.listener != null) {
            adapter.listener.onExpandChanged(holder.expandContainer.getVisibility() == View.VISIBLE);
        }
    }
}
