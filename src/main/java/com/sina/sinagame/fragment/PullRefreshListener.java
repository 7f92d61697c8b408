package com.sina.sinagame.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of the gift list: pull down reloads the first page, pull up loads the next one.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserGiftFragment fragment;

	PullRefreshListener(UserGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestGifts(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.requestGifts(false);
	}
}
