package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling of FansListFragment2: pulling down reloads from the first page, pulling up asks
 * for the next one.
 */
class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListFragment2 fragment;

    FansRefreshListener(FansListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetPaging();
        fragment.requestFansList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestFansList(false);
    }
}
