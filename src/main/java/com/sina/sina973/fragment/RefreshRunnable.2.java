package com.sina.sina973.fragment;

class RefreshRunnable implements Runnable {
    final PullRefreshFragment fragment;

    RefreshRunnable(PullRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // pullToRefresh must already be set when this runs.
        fragment.pullToRefresh.setRefreshing();
    }
}
