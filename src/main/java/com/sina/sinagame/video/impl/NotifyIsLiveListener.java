package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * Hears whether the video now playing is live.
 */
public interface NotifyIsLiveListener extends BaseUIListener {

	void notifyIsLiveOrNot(boolean islive);
}
