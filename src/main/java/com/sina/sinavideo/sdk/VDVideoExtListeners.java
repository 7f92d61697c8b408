package com.sina.sinavideo.sdk;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

/**
 * Stand-in for the video SDK's outward listeners: a video is ready or done, an ad was touched (no
 * ad is ever shown), an entry of the play list was chosen.
 */
public class VDVideoExtListeners {

	public interface OnVDVideoPreparedListener {
		void onVDVideoPrepared(VDVideoInfo info);
	}

	public interface OnVDVideoCompletionListener {
		void onVDVideoCompletion(VDVideoInfo info, int status);
	}

	public interface OnVDVideoInsertADListener {
		void onInsertADClick(VDVideoInfo info);

		void onInsertADStepOutClick(VDVideoInfo info);
	}

	public interface OnVDVideoFrameADListener {
		void onFrameADPrepared(VDVideoInfo info);
	}

	public interface OnVDVideoPlaylistListener {
		void onPlaylistClick(VDVideoInfo info, int index);
	}

	private OnVDVideoFrameADListener mFrameADListener;
	private OnVDVideoInsertADListener mInsertADListener;
	private OnVDVideoPlaylistListener mPlaylistListener;

	public void setFrameADListener(OnVDVideoFrameADListener l) {
		mFrameADListener = l;
	}

	public void setInsertADListener(OnVDVideoInsertADListener l) {
		mInsertADListener = l;
	}

	public void setPlaylistListener(OnVDVideoPlaylistListener l) {
		mPlaylistListener = l;
	}

}
