package com.sina.sina973.fragment;

/**
 * Puts the list into its refreshing state; listView must already exist when this runs.
 */
class RefreshRunnable implements Runnable {
    final FindGameListFragment owner;

    RefreshRunnable(FindGameListFragment findGameListFragment) {
        this.owner = findGameListFragment;
    }

    @Override
    public void run() {
        this.owner.listView.setRefreshing();
    }
}
