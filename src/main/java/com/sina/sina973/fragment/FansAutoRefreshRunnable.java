package com.sina.sina973.fragment;

/**
 * Posted after the fans page came from the cache of an auto-refresh task: asks the network for
 * the same page.
 */
class FansAutoRefreshRunnable implements Runnable {
    final FansListFragment fragment;

    FansAutoRefreshRunnable(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestFans(true);
    }
}
