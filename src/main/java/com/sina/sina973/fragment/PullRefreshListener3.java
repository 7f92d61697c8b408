/*
 * Pull-to-refresh listener for the rank list. Pulling down calls resetPaging and then
 * requestRank(true); pulling up calls only requestRank(false), without the reset.
 */
package com.sina.sina973.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RankFragment outer;

	PullRefreshListener3(RankFragment rankFragment) {
		this.outer = rankFragment;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		outer.resetPaging();
		outer.requestRank(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		outer.requestRank(false);
	}
}
