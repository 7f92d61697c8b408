package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.sina973.R;

/**
 * Puts the list into its refreshing state; the list must already exist when this is made.
 */
class RefreshRunnable implements Runnable {
    final PullToRefreshBase<?> list;

    RefreshRunnable(FindGameListFragment findGameListFragment) {
        this.list = findGameListFragment.listView;
    }

    RefreshRunnable(BoardDetailFragment fragment) {
        this.list = (PullToRefreshBase<?>) fragment.getView().findViewById(R.id.refresh_listview);
    }

    @Override
    public void run() {
        this.list.setRefreshing();
    }
}
