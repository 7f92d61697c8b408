/*
 * Switches the rank fragment to the area tab at index when that tab is clicked. It rewrites the
 * fragment's selection state: indices, top type, rank id and area. It then shows the cached list
 * for that area and rank, or clears the list and requests it. Finally it resizes the spacer above
 * the list for the number of top-tab rows and scrolls the area list toward the chosen tab. All of
 * this state lives in the fragment reached through the adapter.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.utils.UiUtils;

import java.util.List;

class RankTabClickListener implements View.OnClickListener {
    final RankFragment.TabAdapter outer;
    final int index;

    RankTabClickListener(RankFragment.TabAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        outer.fragment.tabIndex = 0;
        outer.fragment.rankIndex = index;
        outer.fragment.topIndex = index;
        // Index 0 has no top type and uses rank id "9999". Every other index takes the id and name
        // of its config's first top entry.
        if (index == 0) {
            outer.fragment.topType = null;
            outer.fragment.rankId = "9999";
        } else {
            outer.fragment.topType = outer.fragment.rankConfigs.get(index).getTop().get(0).getTop_id();
            outer.fragment.rankId = outer.fragment.rankConfigs.get(outer.fragment.rankIndex).getTop().get(0).getTop_name();
        }
        // rankIndex was just set to index, so both lookups read the same config.
        outer.fragment.areaType = outer.fragment.rankConfigs.get(index).getArea_type();
        outer.fragment.areaName = outer.fragment.rankConfigs.get(outer.fragment.rankIndex).getArea_name();
        outer.fragment.updateTopTabs();
        // The cache key is areaName followed by rankId, so each area and rank pair has its own
        // entry.
        if (outer.fragment.listCache.get(outer.fragment.areaName + outer.fragment.rankId) != null) {
            outer.fragment.listView.onRefreshComplete();
            outer.fragment.restoreScroll = true;
            // A cached empty list shows state 3 and a filled one state 2. restoreScroll is set to
            // true before the cached list is shown.
            if (((List) outer.fragment.listCache.get(outer.fragment.areaName + outer.fragment.rankId)).size() == 0) {
                outer.fragment.statusView.setState(3);
            } else {
                outer.fragment.statusView.setState(2);
            }
            outer.fragment.showCachedList();
        } else {
            // With nothing cached, the adapter is reset to allGames, the state view goes to state
            // 0, and requestRank(true) fetches the list.
            outer.fragment.restoreScroll = false;
            outer.fragment.gameAdapter.setGames(outer.fragment.allGames);
            outer.fragment.gameAdapter.notifyDataSetChanged();
            outer.fragment.listView.onRefreshComplete();
            outer.fragment.statusView.setState(0);
            outer.fragment.requestRank(true);
        }
        // An area with no top entries hides the top tab strip, its divider and all three
        // indicators.
        if (outer.fragment.rankConfigs.get(outer.fragment.rankIndex).getTop() == null || outer.fragment.rankConfigs.get(outer.fragment.rankIndex).getTop().size() == 0) {
            outer.fragment.topTabs.setVisibility(View.GONE);
            outer.fragment.topDivider.setVisibility(View.GONE);
            outer.fragment.topIndicatorFirst.setVisibility(View.GONE);
            outer.fragment.topIndicatorSecond.setVisibility(View.GONE);
            outer.fragment.topIndicatorThird.setVisibility(View.GONE);
        }
        int topRows = outer.fragment.getTopState(index);
        ViewGroup.LayoutParams layoutParams = outer.fragment.emptySpace.getLayoutParams();
        if (index == 0) {
            layoutParams.height = UiUtils.dp2px(outer.fragment.getActivity(), 53.0f);
            outer.fragment.emptySpace.setLayoutParams(layoutParams);
        } else {
            // Index 0 gets a 53dp spacer, and other tabs add 45dp per top row. For example, 2 rows
            // give 2*45+53 = 143dp.
            layoutParams.height = UiUtils.dp2px(outer.fragment.getActivity(), (topRows * 45) + 53);
            outer.fragment.emptySpace.setLayoutParams(layoutParams);
        }
        // The list's spacer is sized, removed and added again, so only one spacer is attached.
        outer.fragment.listView.setEmptySpaceSize(layoutParams.height);
        outer.fragment.listView.removeEmptySpace();
        outer.fragment.listView.addEmptySpace(outer.fragment.emptySpace);
        // Example with maxVisiblePos 6 and both scrollPos and savedPos at 0: index 5 passes both
        // tests and scrolls to 8. Index 2 fails the second test, and 2-3 is negative, so nothing
        // scrolls.
        if (index > (outer.fragment.savedPos - outer.fragment.scrollPos) / 2 && index > outer.fragment.scrollPos + (outer.fragment.maxVisiblePos / 2)) {
            outer.fragment.areaList.smoothScrollToPosition(index + (outer.fragment.maxVisiblePos / 2));
        } else if (index - (outer.fragment.maxVisiblePos / 2) >= 0) {
            outer.fragment.areaList.smoothScrollToPosition(index - (outer.fragment.maxVisiblePos / 2));
        }
        outer.fragment.topIndex = index;
        // Redraws the tabs so the new selection is shown.
        outer.notifyDataSetChanged();
    }

}
