/*
 * Pull-to-refresh listener for TabGameListFragment. Pull-up requests the next page with false, and
 * pull-down first resets paging and then requests with true.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//刷新监听
class ListRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TabGameListFragment fragment;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        TabGameListFragment.requestGames(fragment, false);
    }

    ListRefreshListener2(TabGameListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is reset first, so the request starts again from the first page.
        fragment.resetPaging();
        TabGameListFragment.requestGames(fragment, true);
    }
}
