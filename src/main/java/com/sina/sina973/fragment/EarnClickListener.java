package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import common.framework.app.stat.LogReporter;

import com.sina.sina973.activity.LaxingActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;

/**
 * The task list's "earn" entry: opens the invite page and counts the visit as coming from the
 * task list.
 */
class EarnClickListener implements View.OnClickListener {
    final TaskListFragment fragment;

    EarnClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LaxingActivity.class));
        LogReporter.report(fragment.getActivity(), AnalyticsEventKeys.readInviteViewKey, AnalyticsEventKeys.inviteViewFromTaskListKey, null);
    }
}
