/*
 * Plays one stream through a platform MediaPlayer drawn on this SurfaceView, and passes the
 * player's events on to the listeners set here. setVideoPath or setVideoURI stores the path and
 * calls openVideo, which drops any old player and prepares a new one asynchronously. Calls made
 * before the player is prepared are kept in startWhenPrepared and seekWhenPrepared, and the
 * prepared callback acts on them. The prepared, buffering and playEnd flags are set from the
 * player's callbacks, and release clears them. suspend and resume release the player and then
 * reopen it at the saved position, while the surface callbacks attach or detach the display as the
 * surface comes and goes.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Stand-in for the video SDK's core player view (its decoder and renderer are not rebuilt): plays
 * the stream through the platform MediaPlayer on a SurfaceView and reports the player's events
 * in the SDK's form.
 */
public class SinaVideoView extends SurfaceView implements ISinaVideoView, SurfaceHolder.Callback {

	/** Info code MediaPlayer gives when it starts and ends buffering. */
	private static final int INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
	private static final int INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

	/**
	 * Null before the first open, after release, and when the path is null.
	 */
	private MediaPlayer player;
	private ISinaMediaPlayer.OnPreparedListener preparedListener;
	private ISinaMediaPlayer.OnCompletionListener completionListener;
	private ISinaMediaPlayer.OnBufferingUpdateListener bufferingListener;
	private ISinaMediaPlayer.OnInfoListener infoListener;
	private ISinaMediaPlayer.OnErrorListener errorListener;
	/**
	 * True only between the prepared callback and an error or release; every call on player that
	 * needs a prepared state checks it.
	 */
	private boolean prepared;
	private boolean buffering;
	private boolean playEnd;
	/**
	 * Whether playback should run once prepared. start sets it and pause, completion, error or
	 * stop clear it, so a pause made during preparation keeps the video paused.
	 */
	private boolean startWhenPrepared;
	/**
	 * Position in milliseconds to seek to once prepared. Zero means no seek.
	 */
	private long seekWhenPrepared;
	private int bufferPercent;
	private String path;

	public SinaVideoView(Context context) {
		super(context);
		// Needed so that a surface created after the player opens still gets connected to it in
		// surfaceCreated.
		getHolder().addCallback(this);
	}

	/**
	 * Opens the video and starts it once prepared, as the SDK's core player does (a pause before
	 * then keeps it paused).
	 */
	@Override
	public void setVideoPath(String path) {
		this.path = path;
		// A new video starts from the beginning and plays by default.
		startWhenPrepared = true;
		seekWhenPrepared = 0;
		openVideo();
	}

	@Override
	public void setVideoURI(Uri uri) {
		setVideoPath(uri == null ? null : uri.toString());
	}

	/**
	 * Releases the last player and, with a path, prepares a new one for it.
	 */
	private void openVideo() {
		// Frees any previous player before making a new one.
		release();
		if (path == null) {
			return;
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				// Example: seekTo(5000) before preparation stores 5000, and here the player seeks
				// to it and clears the value, so the seek happens only once.
				if (seekWhenPrepared > 0) {
					mp.seekTo((int) seekWhenPrepared);
					seekWhenPrepared = 0;
				}
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
				// Runs after the listener, so the listener sees the prepared state before playback
				// starts.
				if (startWhenPrepared) {
					start();
				}
				// the first buffering is over once prepared, as the SDK's core player reports it
				buffering = false;
				if (infoListener != null) {
					infoListener.onInfo(INFO_BUFFERING_END, 0);
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playEnd = true;
				// Keeps a later reopen from starting by itself after the end.
				startWhenPrepared = false;
				if (completionListener != null) {
					completionListener.onCompletion();
				}
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				bufferPercent = percent;
				if (bufferingListener != null) {
					bufferingListener.onBufferingUpdate(percent);
				}
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == INFO_BUFFERING_START) {
					buffering = true;
				} else if (what == INFO_BUFFERING_END) {
					buffering = false;
				}
				// If no listener is set, this returns false and MediaPlayer treats the info as not
				// handled.
				return infoListener != null && infoListener.onInfo(what, extra);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				startWhenPrepared = false;
				// With no listener this returns true, which tells MediaPlayer the error is
				// handled, so it does not go on to call the completion listener.
				return errorListener == null || errorListener.onError(what, extra);
			}
		});
		// If the surface is not ready yet, surfaceCreated attaches it later.
		if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			player.setDisplay(getHolder());
		}
		try {
			player.setDataSource(path);
			// Returns at once; onPrepared runs when the stream is ready, or onError runs if it
			// fails.
			player.prepareAsync();
		} catch (IOException e) {
			// A path that cannot be opened reaches the error listener with an unknown-error code,
			// and the player stays unprepared.
			reportOpenError();
		} catch (IllegalArgumentException e) {
			reportOpenError();
		} catch (IllegalStateException e) {
			reportOpenError();
		}
	}

	private void reportOpenError() {
		if (errorListener != null) {
			errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		// Resets the state along with the player, so the getters give their empty values (duration
		// -1, position 0) until the next open is prepared.
		prepared = false;
		buffering = false;
		playEnd = false;
		bufferPercent = 0;
	}

	@Override
	public void start() {
		// Set even when not prepared, so a start during preparation takes effect in onPrepared.
		startWhenPrepared = true;
		if (player != null && prepared) {
			playEnd = false;
			player.start();
		}
	}

	@Override
	public void pause() {
		startWhenPrepared = false;
		// Calls pause only while the player is actually playing.
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	public void seekTo(long pos) {
		if (player != null && prepared) {
			playEnd = false;
			player.seekTo((int) pos);
		} else {
			// The position is kept only for a later prepare; a second call before then overwrites
			// it.
			seekWhenPrepared = pos;
		}
	}

	@Override
	public long getDuration() {
		// -1 means the duration is not known yet.
		return player != null && prepared ? player.getDuration() : -1;
	}

	@Override
	public long getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : 0;
	}

	@Override
	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	@Override
	public boolean isBuffering() {
		return buffering;
	}

	@Override
	public boolean isPlayEnd() {
		return playEnd;
	}

	@Override
	public int getBufferPercentage() {
		return bufferPercent;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public void stopPlayback() {
		// Cleared first so that no later reopen starts playing by itself.
		startWhenPrepared = false;
		if (player != null) {
			player.stop();
		}
		release();
	}

	/**
	 * Lets go of the player, keeping the place, so resume can open the stream again there.
	 */
	@Override
	public void suspend() {
		if (player != null && prepared) {
			// The place is saved only if the player was prepared; otherwise the stored value is
			// left as it is.
			seekWhenPrepared = player.getCurrentPosition();
		}
		release();
	}

	@Override
	public void resume() {
		if (player == null && path != null) {
			// The saved position is carried across openVideo, and startWhenPrepared is kept, so a
			// video that was playing starts again at the saved place.
			long at = seekWhenPrepared;
			openVideo();
			seekWhenPrepared = at;
		}
	}

	@Override
	public void setMediaController(ISinaMediaController controller) {
		if (controller != null) {
			controller.setMediaPlayer(this);
		}
	}

	@Override
	public void configScaleType(int type) {
		// The type is not stored; the only effect is a new layout pass.
		requestLayout();
	}

	@Override
	public void requestVideoLayout() {
		requestLayout();
	}

	/**
	 * The platform MediaPlayer sizes its own buffer.
	 */
	@Override
	public void setBufferSize(int size) {
	}

	@Override
	public void beginChangeParentView() {
	}

	@Override
	public void endChangeParentView() {
	}

	@Override
	public void setOnPreparedListener(ISinaMediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	@Override
	public void setOnCompletionListener(ISinaMediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	@Override
	public void setOnBufferingUpdateListener(ISinaMediaPlayer.OnBufferingUpdateListener l) {
		bufferingListener = l;
	}

	@Override
	public void setOnInfoListener(ISinaMediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	@Override
	public void setOnErrorListener(ISinaMediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
