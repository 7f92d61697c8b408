package com.sina.sina973.adapter;

import android.view.View;

/**
 * Action of the "share_income_of_task" task: shares the user's task income to Weibo.
 */
class ShareIncomeClick implements View.OnClickListener {
    final TaskListAdapter adapter;

    ShareIncomeClick(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.shareToWeibo();
    }
}
