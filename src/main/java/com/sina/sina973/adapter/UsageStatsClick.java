package com.sina.sina973.adapter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Action of the "usage_stats_permission" task: opens the system's usage access settings.
 */
class UsageStatsClick implements View.OnClickListener {
    final TaskListAdapter adapter;

    UsageStatsClick(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
