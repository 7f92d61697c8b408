/*
 * Pull listener for a user topic list. Pulling down restarts paging by setting page 1 and clearing
 * maxId before a refresh request. Pulling up requests more with the page and maxId the fragment
 * already holds.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener11 implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final UserTopicListFragment fragment;

  PullRefreshListener11(UserTopicListFragment userTopicListFragment) {
    this.fragment = userTopicListFragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    this.fragment.page = 1;
    this.fragment.maxId = "";
    this.fragment.requestTopics(true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    this.fragment.requestTopics(false);
  }
}
