package com.sina.sinagame.fragment;

import android.view.View;

import com.sina.sinagame.commonmanager.DataManager;
import com.sina.sinagame.returnmodel.SubscribeListModel;

/**
 * Subscribe button of a media row: the progress shows while the media is subscribed, then the
 * row turns to its cancel button.
 */
class SubscribeClickListener implements View.OnClickListener {
	final OtherMediaFragment.MediaAdapter adapter;
	final SubscribeListModel item;
	final OtherMediaFragment.MediaAdapter.MediaViewHolder holder;

	SubscribeClickListener(OtherMediaFragment.MediaAdapter adapter, SubscribeListModel item,
			OtherMediaFragment.MediaAdapter.MediaViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.progressBar.setVisibility(View.VISIBLE);
		DataManager.getInstance().subscribe(item);
		adapter.notifyDataSetChanged();
	}
}
