package com.sina.sina973.fragment;

/**
 * Posted after an auto-refresh result of the fans list: starts the list's refresh indicator, which
 * loads the list again.
 */
class ShowFansListRunnable implements Runnable {
    final FansListFragment2 fragment;

    ShowFansListRunnable(FansListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList.setRefreshing();
    }
}
