package com.sina.sinagame.fragment;

import com.sina.engine.base.request.callback.RequestFailCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Failure side of a gift list request: the list stops refreshing, and shows the load-failed view
 * when it holds nothing.
 */
class GiftRequestCallback implements RequestFailCallback {
	final UserGiftFragment fragment;

	GiftRequestCallback(UserGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(TaskModel taskModel) {
		fragment.resultCallBack(null);
	}
}
