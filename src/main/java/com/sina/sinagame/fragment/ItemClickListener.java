package com.sina.sinagame.fragment;

import android.view.View;

import com.sina.sinagame.returnmodel.SubscribeListModel;

/**
 * Click on a media row: recorded as a game media or other media event.
 */
class ItemClickListener implements View.OnClickListener {
	final OtherMediaFragment.MediaAdapter adapter;
	final SubscribeListModel item;

	ItemClickListener(OtherMediaFragment.MediaAdapter adapter, SubscribeListModel item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.reportItemClick(item);
	}
}
