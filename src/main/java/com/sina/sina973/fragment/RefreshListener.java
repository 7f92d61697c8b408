package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BoardDetailFragment owner;

    RefreshListener(BoardDetailFragment outer) {
        owner = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down clears the list and then posts with true. Pull up appends through
        // loadMoreThreadList(false) without a reset.
        owner.resetList();
        owner.postThreadList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadMoreThreadList(false);
    }
}
