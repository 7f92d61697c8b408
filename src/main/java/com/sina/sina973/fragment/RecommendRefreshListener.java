package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PagedListFragment fragment;

    RecommendRefreshListener(PagedListFragment pagedListFragment) {
        fragment = pagedListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.currentPage = 1;
        fragment.pageCursor = "";
        fragment.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(false);
    }
}
