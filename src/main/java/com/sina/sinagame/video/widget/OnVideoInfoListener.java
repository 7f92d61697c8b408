package com.sina.sinagame.video.widget;

import com.sina.sinagame.video.LivingVideoInfo;

/**
 * Hears the answer to one video info request.
 */
public interface OnVideoInfoListener {

	void onVideoInfoReceived(LivingVideoInfo info);

	void onVideoInfoError();

	void onVideoInfoTimeout();
}
