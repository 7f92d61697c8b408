package com.sina.sinagame.share.listener;

import com.android.overlay.BaseUIListener;

/**
 * A screen of the share and account events: the signed-in account changed, or its data is to be
 * loaded again. A screen handles the events it needs.
 */
public interface UIShareListener extends BaseUIListener {

	default void onAccountChanged(String guid) {
	}

	default void onRefresh(String guid) {
	}
}
