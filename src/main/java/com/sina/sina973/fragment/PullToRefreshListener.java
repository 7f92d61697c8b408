/*
 * Connects a pull-to-refresh list to its fragment. Pulling down resets paging and then loads with
 * true. Pulling up loads with false and leaves the page state as it is.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RefreshableListFragment fragment;

    PullToRefreshListener(RefreshableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reset comes before the load, so the load sees the reset state.
        this.fragment.resetPage();
        this.fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadData(false);
    }
}
