package com.sina.sinavideo.coreplayer;

import android.net.Uri;

/**
 * Stand-in for the video SDK's video view interface: a view that plays one stream, shows a
 * controller and reports the player's events.
 */
public interface ISinaVideoView extends ISinaMediaController.ISinaMediaPlayerControl {

	void setVideoURI(Uri uri);

	void stopPlayback();

	void suspend();

	void resume();

	void setMediaController(ISinaMediaController controller);

	/** Scale type of the picture: one of the VideoView scale modes. */
	void configScaleType(int type);

	void requestVideoLayout();

	/** Bytes the player buffers ahead. */
	void setBufferSize(int size);

	/** Called before the view moves to another parent, and after; playback goes on. */
	void beginChangeParentView();

	void endChangeParentView();

	void setOnPreparedListener(ISinaMediaPlayer.OnPreparedListener l);

	void setOnCompletionListener(ISinaMediaPlayer.OnCompletionListener l);

	void setOnBufferingUpdateListener(ISinaMediaPlayer.OnBufferingUpdateListener l);

	void setOnInfoListener(ISinaMediaPlayer.OnInfoListener l);

	void setOnErrorListener(ISinaMediaPlayer.OnErrorListener l);
}
