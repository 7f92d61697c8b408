/*
 * A pull-to-refresh listener for TaskExperGameFragment: each refresh gesture asks the fragment's
 * presenter to reload its data, passing true.
 */
package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import core.framework.app.presenter.impl.TaskExperGamePresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class TaskExperGameRefreshListener implements OnRefreshListener {
    final TaskExperGameFragment fragment;

    TaskExperGameRefreshListener(TaskExperGameFragment taskExperGameFragment) {
        this.fragment = taskExperGameFragment;
    }

    @Override
    public void onRefresh(
            @NonNull RefreshLayout refreshLayout) {
        // presenter is cast to TaskExperGamePresenter at refresh time, so a presenter of any other
        // type throws ClassCastException when the user pulls.
        TaskExperGameFragment taskExperGameFragment = fragment;
        ((TaskExperGamePresenter) taskExperGameFragment.presenter).loadData(true);
    }
}
