package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Puts the list into its refreshing state; the list must already exist when this is made.
 */
class RefreshRunnable implements Runnable {
    final PullToRefreshBase<?> list;

    RefreshRunnable(FindGameListFragment findGameListFragment) {
        this.list = findGameListFragment.listView;
    }

    RefreshRunnable(BoardDetailFragment fragment) {
        this.list = fragment.refreshListView;
    }

    @Override
    public void run() {
        this.list.setRefreshing();
    }
}
