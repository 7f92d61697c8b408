/*
 * Puts the dialog list fragment's pull-to-refresh list into its refreshing state when run.
 */
package com.sina.sina973.fragment;

class RefreshRunnable3 implements Runnable {
    final DialogListFragment owner;

    RefreshRunnable3(DialogListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.listView.setRefreshing();
    }
}
