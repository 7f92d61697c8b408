/*
 * Pull-to-refresh handler for the company game list. Pulling down resets paging and requests games
 * with true; pulling up requests more with false.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener9 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CompanyGameListFragment owner;

    PullRefreshListener9(final CompanyGameListFragment owner) {
        this.owner = owner;
    }

    // 刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset before the request so that a refresh starts again from the first page.
        owner.resetPaging();
        owner.requestGames(true);
    }

    // 加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.requestGames(false);
    }
}
