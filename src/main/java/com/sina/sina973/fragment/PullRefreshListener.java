package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchUserFragment owner;

    PullRefreshListener(SearchUserFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Pull-down passes true to loadData.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadData(true);
    }

    /**
     * Pull-up passes false to loadData.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadData(false);
    }
}
