package com.sina.sinagame.fragment;

import com.sina.sinagame.activity.StateViewHelper;

/**
 * A tap on the load-failed view of the gift list shows loading and asks for the first page again.
 */
class StateRetryListener implements StateViewHelper.OnFailLoadReloadClickListener {
	final UserGiftFragment fragment;

	StateRetryListener(UserGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReloadDataClicked() {
		fragment.emptyPage.setState(0);
		fragment.requestGifts(true);
	}
}
