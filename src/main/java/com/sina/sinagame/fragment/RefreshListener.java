package com.sina.sinagame.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of the live list: pull down reloads the first page, pull up loads the next one.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GameNavigationLiveListFragment fragment;

	RefreshListener(GameNavigationLiveListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadPage(false);
	}
}
