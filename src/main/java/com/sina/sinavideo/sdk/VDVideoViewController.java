package com.sina.sinavideo.sdk;

import android.content.Context;
import android.view.KeyEvent;

import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video SDK's controller: one per screen (context), holding the play list, the
 * player's state and the listeners of the screen's player widgets; the VDVideoView of the
 * screen reports to it.
 */
public class VDVideoViewController {

	/**
	 * The player's state as the widgets read it.
	 */
	public static class VDPlayerInfo {
		public boolean mIsPlaying;
	}

	private static final Map<Context, VDVideoViewController> sControllers = new WeakHashMap<Context, VDVideoViewController>();

	public final VDPlayerInfo mVDPlayerInfo = new VDPlayerInfo();

	private final VDVideoExtListeners mExtListener = new VDVideoExtListeners();
	private final List<VDVideoViewListeners.OnPreparedListener> mPreparedListeners = new CopyOnWriteArrayList<VDVideoViewListeners.OnPreparedListener>();
	private VDVideoListInfo mVideoList;
	private WeakReference<VDVideoView> mVideoViewRef;

	public static synchronized VDVideoViewController getInstance(Context context) {
		if (context == null) {
			return null;
		}
		VDVideoViewController controller = sControllers.get(context);
		if (controller == null) {
			controller = new VDVideoViewController();
			sControllers.put(context, controller);
		}
		return controller;
	}

	/**
	 * Lets go of the screen's controller (its listeners hold the screen), once its video view is
	 * let go for good.
	 */
	static synchronized void release(VDVideoViewController controller) {
		sControllers.values().remove(controller);
	}

	void setVideoView(VDVideoView view) {
		mVideoViewRef = view == null ? null : new WeakReference<VDVideoView>(view);
	}

	private VDVideoView getVideoView() {
		return mVideoViewRef != null ? mVideoViewRef.get() : null;
	}

	void setVideoList(VDVideoListInfo list) {
		mVideoList = list;
	}

	public VDVideoListInfo getVideoList() {
		return mVideoList;
	}

	public VDVideoExtListeners getExtListener() {
		return mExtListener;
	}

	public void addOnPreparedListener(VDVideoViewListeners.OnPreparedListener l) {
		if (l != null && !mPreparedListeners.contains(l)) {
			mPreparedListeners.add(l);
		}
	}

	public void removeOnPreparedListener(VDVideoViewListeners.OnPreparedListener l) {
		mPreparedListeners.remove(l);
	}

	void notifyPrepared() {
		for (VDVideoViewListeners.OnPreparedListener l : mPreparedListeners) {
			l.onPrepared();
		}
	}

	/**
	 * Keeps the controller bar up while the play list shows; this stand-in has no bar that hides.
	 */
	public void notifyNotHideControllerBar() {
	}

	/**
	 * Back leaves full screen when the video is in it; other keys go on to the screen.
	 */
	public boolean onKeyEvent(KeyEvent event) {
		VDVideoView videoView = getVideoView();
		if (videoView != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && videoView.isFullScreen()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				videoView.setIsFullScreen(false);
			}
			return true;
		}
		return false;
	}

	public void onResume() {
		VDVideoView videoView = getVideoView();
		if (videoView != null) {
			videoView.resume();
		}
	}

	public void onPause() {
		VDVideoView videoView = getVideoView();
		if (videoView != null) {
			videoView.pause();
		}
	}

	public void onStop() {
		VDVideoView videoView = getVideoView();
		if (videoView != null) {
			videoView.pause();
		}
	}
}
