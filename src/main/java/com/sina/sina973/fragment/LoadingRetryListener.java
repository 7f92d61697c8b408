package com.sina.sina973.fragment;

import android.view.View;

/**
 * Retry on the error state of the trial games page: loads its data again.
 */
class LoadingRetryListener implements View.OnClickListener {
    final TaskExperGameFragment fragment;

    LoadingRetryListener(TaskExperGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshData();
    }
}
