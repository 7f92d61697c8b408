/*
 * Click handler for a hot search keyword; each keyword view gets its own instance. A click logs a
 * search event under the hot-key label, then runs doSearch.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class SearchItemClickListener implements View.OnClickListener {
  final SearchBaseFragment fragment;
  /**
   * Captured at construction, so the search uses the text bound when the listener was made.
   */
  final String keyword;

  SearchItemClickListener(SearchBaseFragment searchBaseFragment, String keyword) {
    this.fragment = searchBaseFragment;
    this.keyword = keyword;
  }

  @Override
  public void onClick(View v) {
    // Reported on every click, then the keyword is searched.
    LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.searchKey, AnalyticsEventKeys.hotKeyKey, null);
    this.fragment.doSearch(this.keyword);
  }
}
