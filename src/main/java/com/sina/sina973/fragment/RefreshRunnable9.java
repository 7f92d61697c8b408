/*
 * Runnable that puts the owning list fragment's refresh layout into its refreshing state when run.
 */
package com.sina.sina973.fragment;

class RefreshRunnable9 implements Runnable {
    final RefreshableListFragment owner;

    RefreshRunnable9(RefreshableListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refreshLayout.setRefreshing();
    }
}
