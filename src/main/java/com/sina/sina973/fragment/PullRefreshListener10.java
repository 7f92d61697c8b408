/*
 * Pull-to-refresh listener for the second fans list: a pull down resets paging and reloads, and a
 * pull up loads more.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener10 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListFragment2 owner;

    PullRefreshListener10(FansListFragment2 fansListFragment2) {
        this.owner = fansListFragment2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset before the request, so the reload with true starts from the reset state.
        this.owner.resetPaging();
        this.owner.requestFansList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.requestFansList(false);
    }
}
