package com.sina.sina973.fragment;

/**
 * Posted after a cached user search result that asks for an auto refresh: starts the pull
 * refresh, which loads the result again from the network.
 */
class AutoRefreshRunnable implements Runnable {
    final SearchUserFragment fragment;

    AutoRefreshRunnable(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.setRefreshing();
    }
}
