/*
 * Sends pull gestures on a PagedListFragment2 list to loadPage: pull-down passes true and pull-up
 * passes false.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PagedListFragment2 fragment;

    RefreshListener2(PagedListFragment2 pagedListFragment2) {
        fragment = pagedListFragment2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down first resets the page to 1 and clears the cursor, so loading restarts from the
        // top.
        fragment.currentPage = 1;
        fragment.pageCursor = "";
        fragment.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(false);
    }
}
