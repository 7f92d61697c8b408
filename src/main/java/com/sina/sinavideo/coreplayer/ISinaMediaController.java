package com.sina.sinavideo.coreplayer;

import android.view.View;

/**
 * Stand-in for the video SDK's controller interface: the bar a video view shows over itself,
 * driving the player it is given.
 */
public interface ISinaMediaController {

	/**
	 * What a controller may ask of the player.
	 */
	interface ISinaMediaPlayerControl {
		void start();

		void pause();

		void seekTo(long pos);

		long getDuration();

		long getCurrentPosition();

		boolean isPlaying();

		boolean isBuffering();

		boolean isPlayEnd();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void setVideoPath(String path);
	}

	void setMediaPlayer(ISinaMediaPlayerControl player);

	void setAnchorView(View view);

	void show();

	void show(int timeout);

	void hide();

	boolean isShowing();

	void setEnabled(boolean enabled);

	void setFileName(String name);
}
