package com.sina.sinagame.fragment;

/**
 * Posted after the live list came from the cache of an auto-refresh task: asks the network for the
 * first page.
 */
class AutoRefreshTask implements Runnable {
	final GameNavigationLiveListFragment fragment;

	AutoRefreshTask(GameNavigationLiveListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadPage(true);
	}
}
