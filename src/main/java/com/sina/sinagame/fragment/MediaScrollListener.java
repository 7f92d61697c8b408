package com.sina.sinagame.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sina.sinagame.commonmanager.DataManager;

/**
 * Scroll listener of the media list: once the last row shows and the list stops, the
 * subscriptions are refreshed for a further page.
 */
class MediaScrollListener extends RecyclerView.OnScrollListener {
	final OtherMediaFragment fragment;

	MediaScrollListener(OtherMediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null
				&& layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
			DataManager.getInstance().refreshSubscribes(true, String.valueOf(System.currentTimeMillis()));
		}
	}
}
