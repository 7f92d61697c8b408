package com.sina.sinagame.fragment;

import com.sina.sinagame.usergift.GiftGatherModel;

/**
 * A tap on a gift row opens the gift's detail screen.
 */
class GiftItemClickListener implements UserGiftFragment.ItemClickListener {
	final UserGiftFragment fragment;

	GiftItemClickListener(UserGiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, GiftGatherModel item) {
		fragment.onItemSelected(position, item, null, null);
	}
}
