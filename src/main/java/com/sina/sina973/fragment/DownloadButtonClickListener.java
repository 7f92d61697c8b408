/*
 * Click handler in the fans list that opens the game detail screen for the bound app. It does so
 * only when the app config's download button flag equals 1; any other value makes the click do
 * nothing.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.config.AppConfigReader;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.returnmodel.MyFansListAppModel;

class DownloadButtonClickListener implements View.OnClickListener {
  final FansListFragment.FansAdapter adapter;
  final MyFansListAppModel app;

  DownloadButtonClickListener(FansListFragment.FansAdapter fansAdapter, MyFansListAppModel myFansListAppModel) {
    this.adapter = fansAdapter;
    this.app = myFansListAppModel;
  }

  @Override
  public void onClick(View v) {
    // The config is read on every click, so a changed setting applies without rebuilding the
    // adapter.
    if (AppConfigReader.getConfig(AppContextHolder.getInstance().getContext()).getDownload_button() == 1) {
      GameDetailFragment.launchGameDetail(this.adapter.fragment.getActivity(), this.app.getAbsId());
    }
  }
}
