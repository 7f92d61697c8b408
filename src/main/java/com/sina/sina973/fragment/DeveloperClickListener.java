/*
 * Click handler for the developer entry on game detail: it logs an analytics event and then opens
 * the company game list for the game's first developer.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class DeveloperClickListener implements View.OnClickListener {
    final GameDetailFragment owner;

    DeveloperClickListener(GameDetailFragment gameDetailFragment) {
        this.owner = gameDetailFragment;
    }

    @Override
    public void onClick(View v) {
        LogReporter.logEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailClickKey, AnalyticsEventKeys.developerKey, null);
        // Only index 0 is read, so the developers list must not be empty; the name and the id both
        // come from that same entry.
        CompanyGameListFragment.start(this.owner.getActivity(), this.owner.gameDetail.getDevelopers().get(0).getName(), this.owner.gameDetail.getDevelopers().get(0).getId());
    }
}
