/*
 * Runnable that puts the fans list's pull-to-refresh view into the refreshing state each time it
 * runs.
 */
package com.sina.sina973.fragment;

class SwipeRefreshStarter implements Runnable {
  final FansListFragment2 fragment;

  SwipeRefreshStarter(FansListFragment2 fansListFragment2) {
    this.fragment = fansListFragment2;
  }

  @Override
  public void run() {
    this.fragment.refreshList.setRefreshing();
  }
}
