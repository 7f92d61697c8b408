/*
 * Pull-to-refresh listener for a comment list that reacts only to pull-up, loading more comments
 * with false. Its pull-down method is empty, so pulling down does nothing.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener7 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommentListFragment2 owner;

    PullRefreshListener7(CommentListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.loadComments(false);
    }
}
