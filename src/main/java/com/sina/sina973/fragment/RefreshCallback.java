package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull from the end of a floor's comment list: loads the next page of comments.
 */
class RefreshCallback implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ForumDetailFragment fragment;

    RefreshCallback(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestComments();
    }
}
