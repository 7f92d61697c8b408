/*
 * Runnable that puts the tab game list's pull-to-refresh view into the refreshing state each time
 * it runs.
 */
package com.sina.sina973.fragment;

class DelayedRefreshRunnable5 implements Runnable {
  final TabGameListFragment fragment;

  DelayedRefreshRunnable5(TabGameListFragment tabGameListFragment) {
    this.fragment = tabGameListFragment;
  }

  @Override
  public void run() {
    this.fragment.refreshListView.setRefreshing();
  }
}
