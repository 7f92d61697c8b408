package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.RankTypeModel;

import java.util.List;

/**
 * Selects a top tab of the current rank area: its id and name become the top type and rank id,
 * the row is rebuilt, and the list for that key is shown from the cache or requested.
 */
class TopTabClickListener implements View.OnClickListener {
    final RankFragment fragment;
    final List<RankTypeModel> tops;
    final int index;

    TopTabClickListener(RankFragment fragment, List<RankTypeModel> tops, int index) {
        this.fragment = fragment;
        this.tops = tops;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.tabIndex = index;
        fragment.topType = tops.get(index).getTop_id();
        fragment.rankId = tops.get(index).getTop_name();
        fragment.updateTopTabs();
        // A cached list, even an empty one, is shown without a new request.
        if (fragment.listCache.get(fragment.areaName + fragment.rankId) != null) {
            fragment.listView.onRefreshComplete();
            fragment.restoreScroll = true;
            fragment.statusView.setState(fragment.listCache.get(fragment.areaName + fragment.rankId).size() == 0 ? 3 : 2);
            fragment.showCachedList();
        } else {
            fragment.restoreScroll = false;
            fragment.gameAdapter.setGames(fragment.allGames);
            fragment.gameAdapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            fragment.statusView.setState(0);
            fragment.requestRank(true);
        }
    }
}
