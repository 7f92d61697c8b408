/*
 * A Runnable that, when run, switches the host fragment's pull-to-refresh list view into its
 * refreshing state.
 */
package com.sina.sina973.fragment;

class SetRefreshingRunnable implements Runnable {
    final PagedListFragment2 host;

    SetRefreshingRunnable(PagedListFragment2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.refreshListView.setRefreshing();
    }
}
