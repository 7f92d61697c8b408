/*
 * VideoView whose measured size comes from setDimensions, not from its layout specs. It reports
 * each start and pause to an optional listener after the player has acted.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	private VideoPlayPauseListener videoPlayPauseListener;

	/**
	 * Both stay 0 until setDimensions is called, so the view measures 0 × 0 until then.
	 */
	private int mForceHeight = 0;
	private int mForceWidth = 0;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPlayPauseListener(VideoPlayPauseListener videoPlayPauseListener) {
		this.videoPlayPauseListener = videoPlayPauseListener;
	}

	public interface VideoPlayPauseListener {
		public void videoPause();

		public void videoStart();
	}

	/**
	 * Applies at the next measure pass. This method does not request one.
	 */
	public void setDimensions(int w, int h) {
		this.mForceHeight = h;
		this.mForceWidth = w;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Parent constraints are ignored entirely.
		setMeasuredDimension(mForceWidth, mForceHeight);
	}

	@Override
	public void pause() {
		super.pause();
		if (videoPlayPauseListener != null) {
			videoPlayPauseListener.videoPause();
		}
	}

	@Override
	public void start() {
		super.start();
		if (videoPlayPauseListener != null) {
			videoPlayPauseListener.videoStart();
		}
	}
}
