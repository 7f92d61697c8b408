package com.sina.sina973.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.LaxingActivity;

/**
 * Action of the "dig_treasure_box" task: opens the invite page that holds the treasure box.
 */
class TreasureBoxClick implements View.OnClickListener {
    final TaskListAdapter adapter;

    TreasureBoxClick(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, LaxingActivity.class));
    }
}
