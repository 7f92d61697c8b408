/*
 * Runnable that puts the recommend list's pull-to-refresh view into the refreshing state each time
 * it runs.
 */
package com.sina.sina973.fragment;

class PullRefreshStarter implements Runnable {
  final RecommendFragment fragment;

  PullRefreshStarter(RecommendFragment recommendFragment) {
    this.fragment = recommendFragment;
  }

  @Override
  public void run() {
    this.fragment.refreshListView.setRefreshing();
  }
}
