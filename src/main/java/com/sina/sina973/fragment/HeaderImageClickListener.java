package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import common.framework.app.stat.LogReporter;

import com.sina.sina973.activity.LaxingActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;

/**
 * The home list's header banner: opens the invite page and counts the visit as coming from
 * home.
 */
class HeaderImageClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    HeaderImageClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LaxingActivity.class));
        LogReporter.report(fragment.getActivity(), AnalyticsEventKeys.readInviteViewKey, AnalyticsEventKeys.inviteViewFromHomeKey, null);
    }
}
