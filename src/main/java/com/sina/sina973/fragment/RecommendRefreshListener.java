/*
 * Sends pull gestures on a RecommendFragment list to requestRecommendList, with true for pull-down
 * and false for pull-up.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment pagedListFragment) {
        fragment = pagedListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 and an empty lastId before the request makes a pull-down reload
        // start from the first page.
        fragment.currentPage = 1;
        fragment.lastId = "";
        fragment.requestRecommendList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestRecommendList(false);
    }
}
