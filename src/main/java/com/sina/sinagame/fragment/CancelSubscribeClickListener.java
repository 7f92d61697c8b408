package com.sina.sinagame.fragment;

import android.view.View;

import com.sina.sinagame.commonmanager.DataManager;
import com.sina.sinagame.returnmodel.SubscribeListModel;

/**
 * Cancel button of a subscribed media row: the progress shows while the subscription is dropped,
 * then the row turns back to its subscribe button.
 */
class CancelSubscribeClickListener implements View.OnClickListener {
	final OtherMediaFragment.MediaAdapter adapter;
	final SubscribeListModel item;
	final OtherMediaFragment.MediaAdapter.MediaViewHolder holder;

	CancelSubscribeClickListener(OtherMediaFragment.MediaAdapter adapter, SubscribeListModel item,
			OtherMediaFragment.MediaAdapter.MediaViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.progressBar.setVisibility(View.VISIBLE);
		DataManager.getInstance().unsubscribe(item);
		adapter.notifyDataSetChanged();
	}
}
