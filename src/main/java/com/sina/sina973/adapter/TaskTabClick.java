package com.sina.sina973.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

/**
 * Action button of a task row that is done on one of the main tabs: stores the task as pending
 * and opens MainActivity on that tab ("main", "topic" or "find"), clearing the screens above it.
 */
class TaskTabClick implements View.OnClickListener {
    final TaskListAdapter adapter;
    final String taskKey;
    final String tab;

    TaskTabClick(TaskListAdapter adapter, String taskKey, String tab) {
        this.adapter = adapter;
        this.taskKey = taskKey;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        UsrTaskManager.getInstance().setPendingTaskKey(taskKey);
        Intent intent = new Intent(adapter.activity, MainActivity.class);
        intent.putExtra("task", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.activity.startActivity(intent);
    }
}
