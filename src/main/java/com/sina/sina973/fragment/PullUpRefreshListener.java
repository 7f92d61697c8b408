/*
 * Pull-to-refresh listener for a ForumSearchFragment list where only pulling up acts: it calls
 * loadData(false) on the fragment, and pulling down does nothing.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullUpRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ForumSearchFragment fragment;
	PullUpRefreshListener(ForumSearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> ptrl) {
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> ptrl) {
		fragment.loadData(false);
	}
}
