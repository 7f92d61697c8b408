package com.sina.sinavideo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.SinaVideoFactory;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.List;

/**
 * Stand-in for the video SDK's video view: plays the entries of a play list through the core
 * player view (the platform MediaPlayer), and reports to its screen's VDVideoViewController.
 */
public class VDVideoView extends FrameLayout {

	private ISinaVideoView mPlayer;
	private ViewGroup mContainer;
	private VDVideoListInfo mListInfo;
	private VDVideoViewController mController;
	private boolean mFullScreen;

	public VDVideoView(Context context) {
		super(context);
	}

	public VDVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The view the player fills; its size follows full screen.
	 */
	public void setVDVideoViewContainer(ViewGroup container) {
		mContainer = container;
	}

	public void open(Context context, VDVideoListInfo listInfo) {
		mListInfo = listInfo;
		mController = VDVideoViewController.getInstance(context);
		mController.setVideoView(this);
		mController.setVideoList(listInfo);
		if (mPlayer == null) {
			mPlayer = SinaVideoFactory.getInstance().createSinaVideoView(context);
			addView((View) mPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mPlayer.setOnPreparedListener(new ISinaMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared() {
					mPlayer.start();
					mController.mVDPlayerInfo.mIsPlaying = true;
					mController.notifyPrepared();
				}
			});
			mPlayer.setOnCompletionListener(new ISinaMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion() {
					mController.mVDPlayerInfo.mIsPlaying = false;
				}
			});
		}
	}

	/**
	 * Plays the entry at index of the list opened; an index outside it does nothing.
	 */
	public void play(int index) {
		if (mListInfo == null || mPlayer == null) {
			return;
		}
		List<VDVideoInfo> list = mListInfo.getRealVideoList();
		if (index < 0 || index >= list.size()) {
			return;
		}
		mPlayer.setVideoPath(list.get(index).mPlayUrl);
	}

	void pause() {
		if (mPlayer != null) {
			mPlayer.pause();
			mController.mVDPlayerInfo.mIsPlaying = false;
		}
	}

	void resume() {
		if (mPlayer != null && !mPlayer.isPlaying() && !mPlayer.isPlayEnd()) {
			mPlayer.start();
			mController.mVDPlayerInfo.mIsPlaying = true;
		}
	}

	/**
	 * Stops playing; isPausing keeps the player for a later play, otherwise it is let go.
	 */
	public void release(boolean isPausing) {
		if (mPlayer == null) {
			return;
		}
		mPlayer.stopPlayback();
		mController.mVDPlayerInfo.mIsPlaying = false;
		if (!isPausing) {
			removeView((View) mPlayer);
			mPlayer = null;
			VDVideoViewController.release(mController);
		}
	}

	public void setIsFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
		if (mContainer != null) {
			ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
			if (lp != null) {
				lp.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
				mContainer.setLayoutParams(lp);
			}
		}
	}

	public boolean isFullScreen() {
		return mFullScreen;
	}
}
