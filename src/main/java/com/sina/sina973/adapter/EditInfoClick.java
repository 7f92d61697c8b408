/*
 * A click handler that launches EditMyInfoActivity from the activity held by the given
 * TaskListAdapter.
 */
package com.sina.sina973.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.EditMyInfoActivity;

/**
 * Action of the "edit_base_info" task: opens the profile editor.
 */
class EditInfoClick implements View.OnClickListener {
    final TaskListAdapter adapter;

    EditInfoClick(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // adapter.activity is read at click time, so it must be set before the first click.
        adapter.activity.startActivity(new Intent(adapter.activity, EditMyInfoActivity.class));
    }
}
