package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener4 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BoardDetailFragment owner;

    PullRefreshListener4(BoardDetailFragment outer) {
        owner = outer;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down clears the list and then loads page 1 with true. Pull up appends the next
        // page through loadTopicList(false) without a reset.
        owner.resetList();
        owner.loadTopicList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadTopicList(false);
    }
}
