/*
 * Sends pull-to-refresh gestures on a SearchResultFragment list to loadPage, with true for
 * pull-down and false for pull-up. No paging state is reset here.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchResultFragment fragment;

    PageRefreshListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(false);
    }
}
