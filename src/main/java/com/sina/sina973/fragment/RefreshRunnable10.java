/*
 * Puts the fans list fragment's refresh list view into its refreshing state when run.
 */
package com.sina.sina973.fragment;

class RefreshRunnable10 implements Runnable {
    final MyFansListFragment fragment;

    RefreshRunnable10(MyFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.setRefreshing();
    }
}
