/*
 * Tag click handler on the game detail screen. It reports an analytics event for the labels
 * subview, then opens the tag's game list, passing the tag's value and id.
 */
package com.sina.sina973.fragment;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.autolinefeed.AutoLinefeedLayout;

class GameTagClickListener3 implements AutoLinefeedLayout.IndexClickListener {
  final GameDetailFragment fragment;

  GameTagClickListener3(GameDetailFragment gameDetailFragment) {
    this.fragment = gameDetailFragment;
  }

  @Override
  public void onItemClick(int index) {
    LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailSubviewClickKey, AnalyticsEventKeys.labelsKey, null);
    // index comes from the layout and must lie within gameTags, or get throws
    // IndexOutOfBoundsException.
    TabGameListFragment.start(this.fragment.getActivity(), this.fragment.gameTags.get(index).getValue(), this.fragment.gameTags.get(index).getId());
  }
}
