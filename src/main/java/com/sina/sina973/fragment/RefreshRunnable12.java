/*
 * Puts the owning fragment's pull-to-refresh list into its refreshing state when run.
 */
package com.sina.sina973.fragment;

class RefreshRunnable12 implements Runnable {
	final UserTopicListFragment owner;

	RefreshRunnable12(UserTopicListFragment userTopicListFragment) {
		super();
		this.owner = userTopicListFragment;
	}

	@Override
	public void run() {
		owner.pullToRefreshListView.setRefreshing();
	}
}
