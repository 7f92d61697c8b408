package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

/**
 * Stand-in for the video SDK's view listeners: a video is ready, playback moved on, the list to
 * show changed.
 */
public class VDVideoViewListeners {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnProgressUpdateListener {
		void onProgressUpdate(long current, long duration);
	}

	public interface OnVideoListListener {
		void onVideoList(VDVideoListInfo info);
	}
}
