package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling of FindGameListFragment: pulling down reloads from the first page, pulling up
 * asks for the next one.
 */
class GameListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FindGameListFragment fragment;

    GameListRefreshListener(FindGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetPaging();
        fragment.requestGameList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestGameList(false);
    }
}
