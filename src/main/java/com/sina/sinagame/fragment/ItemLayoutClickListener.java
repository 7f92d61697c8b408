package com.sina.sinagame.fragment;

import android.view.View;

import com.sina.sinagame.usergift.GiftGatherModel;

/**
 * A tap on a gift row: the row's gift, kept in the row's tag, goes to the adapter's item click
 * listener.
 */
class ItemLayoutClickListener implements View.OnClickListener {
	final UserGiftFragment.GiftAdapter adapter;

	ItemLayoutClickListener(UserGiftFragment.GiftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GiftGatherModel item = (GiftGatherModel) v.getTag();
		if (item != null && adapter.itemClickListener != null && adapter.gifts != null) {
			adapter.itemClickListener.onItemClick(adapter.gifts.indexOf(item), item);
		}
	}
}
