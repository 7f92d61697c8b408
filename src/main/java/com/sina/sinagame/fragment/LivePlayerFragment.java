package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinagame.R;
import com.sina.sinagame.video.VideoContent;
import com.sina.sinagame.video.VideoScheduler;

/**
 * 直播播放页面: plays the VideoContent of the "videocontent" extra in the media holder through a
 * VideoScheduler, as MediaPlayerActivity does for a whole screen. The video opens on the resume
 * after each intent that carries one; turning back to portrait closes the player.
 */
public class LivePlayerFragment extends BaseFragment {
	protected VideoContent videoObj;
	/**
	 * Set when an intent parses, cleared on the next resume, so the video opens once per intent.
	 */
	boolean onActiveIntent = false;

	protected PlayerScheduler mScheduler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScheduler = new PlayerScheduler(getActivity());
		onActiveIntent = parseVideoContent(getActivity().getIntent());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (isViewNull()) {
			mView = inflater.inflate(R.layout.videolib_mediaplayer, container, false);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The scheduler finds the holder through the activity, so the view must be attached first.
		mScheduler.initVideoView(R.id.media_holder);
	}

	@Override
	public void onNewIntent(Intent intent) {
		onActiveIntent = parseVideoContent(intent);
	}

	/**
	 * A null intent or one without "videocontent" closes the player and returns false.
	 */
	protected boolean parseVideoContent(Intent intent) {
		videoObj = intent == null ? null : (VideoContent) intent.getParcelableExtra("videocontent");
		if (videoObj == null) {
			finishPlayer();
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		mScheduler.onResume();
		if (onActiveIntent) {
			onActiveIntent = false;
			mScheduler.openVideo(videoObj, true);
		}
	}

	@Override
	public void onPause() {
		mScheduler.onPause();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mScheduler.onConfigurationChanged(newConfig);
	}

	public boolean isFullScreen() {
		return mScheduler.isFullScreen();
	}

	/**
	 * The player gets the key first; otherwise full screen is left. The key is always consumed.
	 */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (!mScheduler.onKeyDown(keyCode, event)) {
			exitFullScreen();
		}
		return true;
	}

	public VideoContent getPlayingVideo() {
		return videoObj;
	}

	/**
	 * Asks for portrait; the video is let go, so the next back key closes the player.
	 */
	public void exitFullScreen() {
		videoObj = null;
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void finishPlayer() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public boolean isPlaying() {
		return mScheduler.isPlaying();
	}

	public void pausePlayback() {
		mScheduler.onPause();
	}

	public void resumePlayback() {
		mScheduler.onResume();
	}

	/**
	 * The scheduler of this page: turning back to portrait closes the player.
	 */
	protected class PlayerScheduler extends VideoScheduler {

		public PlayerScheduler(Activity at) {
			super(at);
		}

		@Override
		protected void onConfigurationChangeToPortrait() {
			finishPlayer();
		}

		public boolean isPlaying() {
			return mVideoView != null && mVideoView.getSinaVideoView() != null
					&& mVideoView.getSinaVideoView().isPlaying();
		}
	}
}
