package com.sina.sinavideo.coreplayer;

/**
 * Stand-in for the video SDK's core player interface: the events a player reports.
 */
public interface ISinaMediaPlayer {

	interface OnPreparedListener {
		void onPrepared();
	}

	interface OnCompletionListener {
		void onCompletion();
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(int percent);
	}

	interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	interface onProgressUpdateListener {
		void onProgressUpdate(long current, long total);
	}
}
