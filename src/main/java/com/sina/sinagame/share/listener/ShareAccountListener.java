package com.sina.sinagame.share.listener;

import com.android.overlay.BaseUIListener;

/**
 * A screen told that a signed-in account changed (added, updated or signed out).
 */
public interface ShareAccountListener extends BaseUIListener {

	void onAccountChanged(String account);
}
