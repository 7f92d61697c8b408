/*
 * Pull-to-refresh listener for the user's fan list. Pulling down resets paging and requests with
 * true; pulling up requests with false and leaves paging unchanged.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener22 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyFansListFragment owner;

    PullRefreshListener22(MyFansListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.resetPaging();
        this.owner.requestFansList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.requestFansList(false);
    }
}
