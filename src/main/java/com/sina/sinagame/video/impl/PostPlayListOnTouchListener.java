package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * Hears a touch on the player's play list.
 */
public interface PostPlayListOnTouchListener extends BaseUIListener {

	void onVDVideoPlayListOnTouch();
}
