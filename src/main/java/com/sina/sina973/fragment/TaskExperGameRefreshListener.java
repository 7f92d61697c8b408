package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import core.framework.app.presenter.impl.TaskExperGamePresenter;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;

/**
 * Each refresh callback reloads the presenter's data with true. The cast requires the fragment's
 * presenter to be a TaskExperGamePresenter.
 */
class TaskExperGameRefreshListener implements d_2 {
    final TaskExperGameFragment fragment;

    TaskExperGameRefreshListener(TaskExperGameFragment taskExperGameFragment) {
        this.fragment = taskExperGameFragment;
    }

    @Override
    public void a(
            @NonNull j refreshLayout) {
        TaskExperGameFragment taskExperGameFragment = fragment;
        ((TaskExperGamePresenter) taskExperGameFragment.presenter).loadData(true);
    }
}
