package com.sina.sinagame.video.widget;

import com.sina.sinagame.video.entity.VideoRequestResult;

/**
 * Hears the answer to one video list request.
 */
public interface OnResponseListener {

	void onReceived(VideoRequestResult result);

	void onError();

	void onTimeout();
}
