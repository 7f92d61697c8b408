/*
 * Video player control overlay: a RelativeLayout that binds a title bar, a bottom control bar,
 * resolution and episode popups, a volume panel, and loading and tip views, and drives a player
 * through ISinaMediaPlayerControl. Touches pass through dispatchTouchEvent and onTouchEvent to a
 * GestureDetector. Its listener turns horizontal drags into seeks, vertical drags into
 * STREAM_MUSIC volume, double taps into pause/resume and single taps into show/hide, unless
 * MediaConfig flags turn gestures off for the current Screen. A Handler carries all timing:
 * SHOW_PROGRESS ticks refresh the bars and time text, and the FADE_OUT codes auto-hide controls
 * and popups after 5 seconds. Views are bound by initControllerView, from onFinishInflate or
 * setAnchorView, and most other methods need that binding done; prepared, mDragging, isPlayingAd
 * and the switch flags are shared state that gate gestures, hiding and progress updates.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.player_sdk.ButtonType;
import com.sina.player_sdk.MediaConfig;
import com.sina.player_sdk.VideoInfo;
import com.sina.sinavideo.coreplayer.ISinaMediaController;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.util.LogS;
import com.sina.sinavideo.util.PlayerSDKProxy;
import com.sina.sinavideo.util.StringUtils;
import com.sina.sinavideo.util.statistics.LogPushManager;
import com.sina.sinavideo.util.statistics.StatisticUtil;
import com.sina.video_playersdk.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class MediaController extends RelativeLayout implements View.OnClickListener, ISinaMediaController {
	/**
	 * Scale shared by mProgress and mColorProgressBar: a position maps to 1000 * position /
	 * duration, so 30 s into a 120 s video is 250.
	 */
	public static final int PROGRESS_MAX = 1000;
	String tag = "MediaController";
	Context mContext;
	VideoInfo mVideoInfo;
	OnVisibleChangeListener mVisibleChangeListener;
	/**
	 * Set only by the AttributeSet constructor; dismissWindow uses it to clear the double-tap icon
	 * even while the controls are hidden.
	 */
	private boolean mFromXml = false;
	private View.OnClickListener mOnClickPlayListener;
	OnClickListener mOnFullScreenListener;
	OnClickListener mOnAdFullScreenListener;
	OnClickListener mOnBackListener;
	OnClickListener mOnVideoDetailListener;// 广告详情界面按钮
	OnClickListener mOnVideoAdClickListener;
	OnClickListener mOnVideoListButtononClickListener;
	OnClickListener mOnBtndownloadClickListener;
	OnClickListener onShareListener;

	/**
	 * When true, every drag update also seeks the player at once in onProgressChanged, not only on
	 * release.
	 */
	boolean mInstantSeeking = false;
	/**
	 * Gesture axis of the current touch; onScroll picks it once the move passes 10 px, and onDown
	 * resets it to none for each new touch.
	 */
	private int scroll_state = -1;
	private static final int scroll_state_none = -1;
	private static final int scroll_state_horizontal = 1;
	private static final int scroll_state_vertical = 2;

	protected boolean hasInitView = false;
	private ButtonType[] buttonTypes;
	/**
	 * Touch-down point; onScroll measures deltas from it, with Y inverted so an upward drag gives
	 * a positive delta.
	 */
	private int downX;
	private int downY;
	/**
	 * Player position in ms taken at touch-down; a horizontal drag adds its offset to this
	 * snapshot, not to the live position.
	 */
	private long currentPosition;
	long duration;
	/**
	 * Seek target of a horizontal drag in ms, -1 until the first horizontal move, then clamped to
	 * [0, duration] while dragging.
	 */
	private long tmpPosition;
	/**
	 * Volume at touch-down; a vertical drag adds to it, and tmp_stream_level holds the clamped
	 * result, -1 until a vertical move.
	 */
	private int stream_music_level;
	private int max_stream_music_level;
	private int tmp_stream_level;

	protected MediaConfig mMediaConfig;

	private ProgressBar loading_bar;
	private TextView mProgressPercentText;
	View tip_layout;
	TextView tip_message;
	/**
	 * While true, taps, scrolls, double taps and show() have no effect, and setAdmode shows the ad
	 * detail layout.
	 */
	protected boolean isPlayingAd;
	protected boolean isLive;
	public enum Screen {
		Horizontal, Vertical
	}

	private List<VideoInfo> mVideoList = null;

	boolean mPauseTag = false;
	boolean isSwitchResolution = false; // 当前是否在切换清晰度
	private boolean isSwitchVideo = false; // 当前是否在选集
	private boolean suportResolution = false;
	/**
	 * Horizontal is the full-screen layout (bar pinned in onLayout, title and volume button
	 * shown); Vertical is the small window reported by isSmallScreen.
	 */
	protected Screen defaultcreen = Screen.Vertical;

	protected ISinaMediaController.ISinaMediaPlayerControl mPlayer;
	/**
	 * Set true when doPauseResume pauses and false on resume or when the image ad is closed;
	 * setAdImgView shows a bitmap only while it is true, and together with useImgAd it blocks
	 * scroll gestures.
	 */
	boolean isImgAdShowing = false; // 是否正在播放图片广告
	private boolean useImgAd = false;
	// 当前播放地址的清晰度索引
	int mCurResolution = 0;
	private boolean hasError = false;// 当前是否出错
	private boolean mLogHighPingTag = false;
	protected ImageButton mVolumeButton;
	protected ImageButton mPauseButton, mFullScreenButton, mBtndownload;
	ImageButton mBtnshare;
	private ImageButton mBtnfavor;
	Button mVideoListButton;
	private ImageView mAdImgClose;
	private CheckBox mSilientSound;
	private TextView mAdtime;
	private ImageView mAdFullScreen;
	private TextView mTitle;
	TextView mResolutionButton;
	protected ProgressBar mProgress;// 播放进度条
	protected TextView mTextProgress;// 剩余播放时间
	protected ColorProgressBar mColorProgressBar;
	protected TextView mVideoDuration, mVideoDuration2, mVideoDuration3; // 显示默认的时间
	// seeking信息控件
	OutlineTextView mInfoView;

	protected boolean mShowing;
	/**
	 * Delay in ms before the controls and popups hide themselves.
	 */
	private static final int sDefaultTimeout = 5000;
	/**
	 * Handler codes: FADE_OUT hides all controls, SHOW_PROGRESS refreshes and reschedules itself,
	 * and the other FADE_OUT_* codes close a single popup.
	 */
	protected static final int FADE_OUT = 1;
	protected static final int SHOW_PROGRESS = 2;
	private static final int PROGRESS_CHANGE = 3;
	private static final int FADE_OUT_SOUND_BAR = 4;
	private static final int FADE_OUT_RESOLUTION = 5;
	private static final int FADE_OUT_RELATION_LIST = 6;
	private static final int FADE_OUT_RELATION_DOWN_LIST = 7;

	/**
	 * 快进展示时间
	 */
	private static final int SHOW_PROGRESS2 = 8;

	RelativeLayout mTitleLayout;// 处理头部控件显示
	RelativeLayout mAdImgLayout;
	ImageView mAnimView;
	private ImageView mAdImg;

	private ImageButton mBackButton, mSeekFlag, mSeekFlag2, mRemotePlayButton;

	View playControlMainLayout;
	private View controlView;
	private View mAnchor;
	protected View mRoot;
	BaseAdapter adapter, downAdapter;
	protected long mDuration;
	ViewGroup video_list_wraper, video_down_list_wraper;

	private View loading_layout;
	private View mVideoDetailLayout;
	private View btn_close_tip;
	private View mVideoDetail;
	private View mFingerSeekTip;

	View mResolutionLayout;
	Button mResolutionButtonHigh, mResolutionButtonSuper,
			mResolutionButtonBase;

	private long mPauseTimeDuration; // 暂停时的播放位置（秒）
	/**
	 * Wall-clock ms at the last pause; resume statistics derive the pause length from it.
	 */
	long mPauseTime; // 记录时间戳
	// 垂直滑动条
	View mVerticalSeekBarBg;
	private VerticalSeekBar verticalSeekBar;

	LogPushManager mLogPushManager;

	/**
	 * Floor for seek bar progress set by the user; mSeekListener raises 0 to 1 both while dragging
	 * and on release.
	 */
	final int MIN_VALID_NUMBER = 1;

	/**
	 * Programmatic constructor: mRoot stays null and mLogPushManager is fetched in init, so
	 * onFinishInflate binds no views.
	 */
	public MediaController(Context context) {
		super(context);
		initController(context);
		init(context);
	}

	/**
	 * Inflation constructor: mRoot is this view, so onFinishInflate binds the inflated children.
	 * initController must run before init because init reads mAudioManager.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLogPushManager = PlayerSDKProxy.getLogPushManager();
		mRoot = this;
		mFromXml = true;
		initController(context);
		init(context);
		mDefinedBufferingText = this.getResources().getString(
				R.string.buffer_percent_text);
	}

	private String mDefinedBufferingText;

	/**
	 * Stores the setting in MediaConfig, then re-applies download, share and favorite visibility,
	 * so the views must already be bound.
	 */
	public void configMediaController(int configId, int value) {
		mMediaConfig.config(configId, value);
		showOrHideAfterConfig();
	}

	public void showOrHideAfterConfig() {
		// Download, share and favorite each show only while their FLAG_BAR_*_FULL flag is set.
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_BAR_DOWNLOAD_FULL) == MediaConfig.FLAG_BAR_DOWNLOAD_FULL) {
			mBtndownload.setVisibility(View.VISIBLE);
		} else {
			mBtndownload.setVisibility(View.GONE);
		}
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_BAR_SHARE_FULL) == MediaConfig.FLAG_BAR_SHARE_FULL) {
			mBtnshare.setVisibility(View.VISIBLE);
		} else {
			mBtnshare.setVisibility(View.GONE);
		}
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_BAR_FAVORITE_FULL) == MediaConfig.FLAG_BAR_FAVORITE_FULL) {
			mBtnfavor.setVisibility(View.VISIBLE);
		} else {
			mBtnfavor.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否支持分辨率切换
	 */
	public void setSuportResolution(boolean suportResolution) {
		this.suportResolution = suportResolution;
		// Only ever shows the button, and only in Horizontal; passing false leaves it as it is,
		// and initState or setDefaultScreen(Vertical) hide it.
		if (mResolutionButton != null) {
			if (suportResolution && defaultcreen == Screen.Horizontal) {
				mResolutionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 当前是否在选集
	 */
	public void setSwitchVideo(boolean isSwitchVideo) {
		// Entering an episode switch resets the list button's pressed look; the flag then keeps
		// hideAnim from hiding the controls until prepared() clears it.
		this.isSwitchVideo = isSwitchVideo;
		if (this.isSwitchVideo) {
			mVideoListButton.setPressed(false);
			mVideoListButton.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		}
	}

	/**
	 * 当前是否有图片广告
	 */
	public void setUseImgAd(boolean useImgAd) {
		this.useImgAd = useImgAd;
	}

	/**
	 * 设置当前的播放url清晰度索引
	 */
	public void setResolution(int mCurResolution) {
		this.mCurResolution = mCurResolution;
	}

	/**
	 * 获取当前播放url清晰度索引
	 */
	public int getResolution() {
		return this.mCurResolution;
	}

	/**
	 * 设置当前是否有错误
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * 拖动进度后置位的日志标志位
	 */
	public boolean getLogHighPingTag() {
		return mLogHighPingTag;
	}

	/**
	 * 设置日志标志位
	 */
	public void setLogHighPingTag(boolean mLogHighPingTag) {
		this.mLogHighPingTag = mLogHighPingTag;
	}

	private boolean popShowWhenDown = false; // 手指落下瞬间，如果显示则为true

	/**
	 * 单击屏幕逻辑
	 */
	public boolean singleTaped() {
		// popShowWhenDown is the visibility recorded at touch-down or in onClick, so a tap toggles
		// from the state before the touch. While the loading layout shows, a tap on shown controls
		// leaves them up.
		if (!isPlayingAd) {
			LogS.i(tag, "padTop : " + mTitleLayout.getTop());
			if (popShowWhenDown) {
				if (!loadingBarIsVisiable()) {
					LogS.i(tag, "onSingleTapConfirmed  hide--> popShowWhenDown : " + popShowWhenDown);
					hide();// 如果显示,则隐藏
				}
			} else if (mPlayer.getBufferPercentage() >= 80 || !mPlayer.isBuffering() || mPlayer.isPlayEnd()) {
				show(sDefaultTimeout);// 显示菜单
			}
		}
		return true;
	}

	/**
	 * 设置当前是否是广告模式
	 */
	public void setAdmode(boolean isPlayingAd) {
		this.isPlayingAd = isPlayingAd;
		LogS.i(tag, "setAdmode --> isAd = " + isPlayingAd);
		if (this.isPlayingAd) {
			mVideoDetailLayout.setVisibility(View.VISIBLE);
		} else {
			// Leaving ad mode restores the saved music volume when one above 0 was stored, then
			// clears the saved value.
			if (save_stream_music_level > 0) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						save_stream_music_level, 0);
				save_stream_music_level = 0;
			}
			mVideoDetailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after initController and caches the STREAM_MUSIC maximum used by the volume bar and by
	 * vertical drag gestures.
	 */
	private void init(Context context) {
		if (mLogPushManager == null) {
			mLogPushManager = PlayerSDKProxy.getLogPushManager();
		}
		max_stream_music_level = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Creates the audio service handle, gesture detector and a fresh MediaConfig; returns true.
	 */
	private boolean initController(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mGestureListener = new MyGestureListener();
		mGestureDetector = new GestureDetector(mContext, mGestureListener);
		mMediaConfig = new MediaConfig();
		return true;
	}

	public void setVideoInfo(VideoInfo mVideoInfo) {
		this.mVideoInfo = mVideoInfo;
	}

	@Override
	public void onFinishInflate() {
		// Binding happens only when mRoot is set, that is, for the inflation constructor.
		if (mRoot != null) {
			initControllerView(mRoot);
			initState();
		}
	}

	private GestureDetector mGestureDetector;
	private MyGestureListener mGestureListener;

	/**
	 * Receives events from onTouchEvent only when gestures are enabled for the current Screen; its
	 * state lives in the outer fields.
	 */
	public class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Takes the baselines that later scroll callbacks measure against: down point,
			// position, duration and volume; it also resets the axis and the pending seek and
			// volume targets.
			LogS.d(tag, "onDown  -->  ");
			downX = (int) e.getX();
			downY = (int) e.getY();
			scroll_state = scroll_state_none;
			currentPosition = mPlayer.getCurrentPosition();
			tmpPosition = -1;
			duration = getDuration();
			stream_music_level = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			tmp_stream_level = -1;
			LogS.e(tag, "stream_music_level " + stream_music_level);
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e, MotionEvent e2, float distanceX,
				float distanceY) {
			// No gestures over ads or before prepared(true); returning true still consumes the
			// event.
			if ((isImgAdShowing && useImgAd) || isPlayingAd) {
				return true;
			}

			if (!prepared) {
				return true;
			}

			if (!onScroll) {
				onScroll = true;
			}
			int delatX = (int) (e2.getX() - downX);
			int delatY = (int) (downY - e2.getY());
			// The axis is picked once the move along the dominant axis passes 10 px, and the event
			// that picks it does no further work. Example: dx 15, dy 4 gives horizontal; dx 6, dy
			// 8 gives none yet.
			if (scroll_state == scroll_state_none) {
				if (Math.abs(delatX) > 10
						&& Math.abs(delatX) > Math.abs(delatY)) {
					scroll_state = scroll_state_horizontal;
				} else if (Math.abs(delatY) > 10
						&& Math.abs(delatY) > Math.abs(delatX)) {
					scroll_state = scroll_state_vertical;
				}
			} else if (scroll_state == scroll_state_horizontal) {
				// A horizontal seek needs a seekable player and non-live content; returning false
				// hands the event back.
				if (!(mPlayer.canSeekBackward() || mPlayer
						.canSeekForward())) {
					return false;
				}
				if (isLive) {
					return false;
				}

				// The offset is 0.7 of the drag's share of the width, times duration. Example:
				// width 1000 px, duration 600000 ms, drag 200 px gives 0.7*200*600000/1000 = 84000
				// ms past the down position.
				long tmpTimeDelta = (int) (0.7 * ((float) delatX * duration / getWidth()));

				long oldPositon = tmpPosition;
				tmpPosition = currentPosition + tmpTimeDelta;
				// The first horizontal event only enters drag mode, which pauses the player; later
				// events clamp the target and display it.
				if (!mDragging) {
					startDraggingSeekBar();
				} else {
					if (tmpPosition > duration) {
						tmpPosition = duration;
					} else if (tmpPosition < 0) {
						tmpPosition = 0;
					}

					if (mSeekFlag.getVisibility() != View.VISIBLE) {
						mSeekFlag.setVisibility(View.VISIBLE);
						mFingerSeekTip.setVisibility(View.VISIBLE);
					}
					if (oldPositon < tmpPosition) {
						mSeekFlag
								.setBackgroundResource(R.drawable.play_ctrl_seek_forward);
						mSeekFlag2
								.setBackgroundResource(R.drawable.play_ctrl_seek_forward);
					} else {
						mSeekFlag
								.setBackgroundResource(R.drawable.play_ctrl_seek_backward);
						mSeekFlag2
								.setBackgroundResource(R.drawable.play_ctrl_seek_backward);
					}
					// 停止进度刷新
					mHandler.removeMessages(SHOW_PROGRESS);
					// Bar value is 1000 * target / duration, skipped while duration is 0. Example:
					// 150000 of 600000 ms gives 250.
					if (duration > 0) {
						onProgressChanged(tmpPosition,
								(int) (PROGRESS_MAX * tmpPosition / duration));
					}
				}

			} else if (scroll_state == scroll_state_vertical) {
				// A full-height upward drag adds 3.5 times the maximum. Example: max 15, height
				// 600 px, drag up 60 px from level 4: 3.5*60*15/600 = 5.25, plus 4, cast gives 9;
				// the result is then clamped to [0, max].
				tmp_stream_level = (int) (3.5F * delatY * max_stream_music_level
						/ getHeight() + stream_music_level);

				LogS.i(tag, "stream_level = " + tmp_stream_level + " , stream_music_level = " + stream_music_level + " , fromDownY = " + delatY );
				// In Horizontal the volume panel is revealed on the first vertical move;
				// setVerticalProgress below also calls showSoundBar.
				if(mVerticalSeekBarBg.getVisibility() != View.VISIBLE && defaultcreen == Screen.Horizontal){
					LogS.i("showSoundBar", " showSoundBar  222222222222222222222");
					showSoundBar();
				}

				LogS.i(tag, "stream_level = " + tmp_stream_level + " , stream_music_level = " + stream_music_level + " , fromDownY = " + delatY );
				if (tmp_stream_level > max_stream_music_level) {
					tmp_stream_level = max_stream_music_level;
				} else if (tmp_stream_level < 0) {
					tmp_stream_level = 0;
				}

				LogS.e(tag, "stream_level = " + tmp_stream_level);
				setVerticalProgress(tmp_stream_level);
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			// A double tap toggles play/pause and zooms an icon showing the state before the
			// toggle; it is ignored during ads or before prepared.
			if(isPlayingAd||!prepared)
				return false;

			final Animation zoomOut = AnimationUtils.loadAnimation(mContext,
					R.anim.zoom_out);
			zoomOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animIsShowing = false;
					if (mAnimView != null)
						mAnimView.setVisibility(View.GONE);
				}
			});
			// animIsShowing drops double taps while the icon animates; the animation's end or
			// dismissWindow clears it.
			if (!animIsShowing) {
				animIsShowing = true;
				LogS.e("test", "mPlayer.isPlaying() = " + mPlayer.isPlaying());
				if (mPlayer.isPlaying()) {
					mAnimView
							.setBackgroundResource(R.drawable.play_ctrl_pause);
				} else {
					mAnimView
							.setBackgroundResource(R.drawable.play_ctrl_play);
				}
				doPauseResume();
				mAnimView.setVisibility(View.VISIBLE);
				mAnimView.startAnimation(zoomOut);
			}

			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// GestureDetector confirms a single tap only after the double-tap window passes, so a
			// double tap does not also toggle the controls.
			LogS.i(tag, "onSingleTapConfirmed");
			return singleTaped();
		}
	}

	/**
	 * Volume to restore when leaving ad mode; setAdmode applies it only when positive, then resets
	 * it to 0.
	 */
	int save_stream_music_level;

	boolean animIsShowing = false;

	/**
	 * Adds listView to the first child of the episode wrapper and downView to the first child of
	 * the download wrapper, and sets their width to listWidth when it is positive. Wrappers that
	 * are not bound yet are skipped. The adapters are kept so the show animations can refresh
	 * them.
	 */
	public void setAdapter(View listView,BaseAdapter adapter,View downView,BaseAdapter downAdapter,int listWidth,boolean isSingleVideo){
		LogS.d(tag,"adapter >>>>2 ");
		this.isSingleVideo = isSingleVideo;

		this.adapter = adapter;
		this.downAdapter = downAdapter;
		if(video_list_wraper != null){
			ViewGroup wraper = (ViewGroup) video_list_wraper.getChildAt(0);
			wraper.addView(listView);
			if (listWidth > 0) {
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.width = listWidth;
				listView.setLayoutParams(params);
			}
		}

		if(video_down_list_wraper != null && downView != null){
			ViewGroup down_wraper = (ViewGroup) video_down_list_wraper.getChildAt(0);
			down_wraper.addView(downView);
			if (listWidth > 0) {
				ViewGroup.LayoutParams params = downView.getLayoutParams();
				params.width = listWidth;
				downView.setLayoutParams(params);
			}
		}

	}


	public void setButtonList(ButtonType[] buttonTypes) {
		this.buttonTypes = buttonTypes;
	}

	/**
	 * Fills location with the title bar's screen position and size with its width and height; both
	 * arrays need at least two slots.
	 */
	public void getTopLocation(int[] location, int[] size) {
		mTitleLayout.getLocationOnScreen(location);
		size[0] = mTitleLayout.getWidth();
		size[1] = mTitleLayout.getHeight();
	}

	/**
	 * Screen y of the title bar's bottom edge: its top on screen plus its height.
	 */
	public int getTitileBottom() {
		int[] location = new int[2];
		mTitleLayout.getLocationOnScreen(location);
		return location[1] + mTitleLayout.getHeight();
	}

	public int getControllerBarTop() {
		int[] location = new int[2];
		playControlMainLayout.getLocationOnScreen(location);
		return location[1];
	}

	@Override
	public void setMediaPlayer(ISinaMediaController.ISinaMediaPlayerControl player) {
		// Refreshes the pause icon for the new player; with null the icon is left as it is.
		mPlayer = player;
		if (mPlayer != null) {
			updatePausePlay();
		}
	}

	public void setInstantSeeking(boolean seeking) {
		mInstantSeeking = seeking;
	}

	private boolean playComplete = false;

	private boolean loadingBarIsVisiable() {
		return loading_layout.getVisibility() == View.VISIBLE;
	}

	public void showLoading() {
		loading_layout.setVisibility(View.VISIBLE);
		loading_bar.setVisibility(View.VISIBLE);
		mProgressPercentText.setVisibility(View.VISIBLE);
	}

	/**
	 * Also resets the percent text to 0 so the next showLoading starts without a stale value.
	 */
	public void removeLoading() {
		loading_layout.setVisibility(View.GONE);
		loading_bar.setVisibility(View.GONE);
		mProgressPercentText.setVisibility(View.GONE);
		updateProgressPercent(0);
	}

	/**
	 * Text is the resource buffering prefix, then the number, then a percent sign; 45 gives prefix
	 * + "45%".
	 */
	public void updateProgressPercent(int percent) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(mDefinedBufferingText);
		sBuilder.append(percent);
		sBuilder.append("%");
		mProgressPercentText.setText(sBuilder.toString());
	}

	private String mRealtimeBufferingSpeed = "(0KBps)";

	/**
	 * 流量监测
	 */
	public void updateDownloadSpeed(int speed) {
		// Formats the speed as text and stores it; 120 gives "(120KBps)".
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("(");
		sBuilder.append(speed);
		sBuilder.append("KBps)");
		mRealtimeBufferingSpeed = sBuilder.toString();
	}

	/**
	 * Clears the double-tap icon; XML-inflated controllers do it always, others only while the
	 * controls are showing.
	 */
	public void dismissWindow() {
		LogS.e(tag, "dismissWindow -----------------");
		if (mFromXml) {
			if (mAnimView != null) {
				mAnimView.clearAnimation();
				animIsShowing = false;
				mAnimView.setVisibility(View.GONE);
			}
		} else {
			if (isShowing()) {
				if (mAnimView != null) {
					mAnimView.clearAnimation();
					animIsShowing = false;
					mAnimView.setVisibility(View.GONE);
				}
			}
		}

		requestLayout();
	}

	private boolean prepared = false;

	/**
	 * prepared(true) restarts the progress ticks. Any call ends a pending resolution or episode
	 * switch, which lets hideAnim hide again.
	 */
	public void prepared(boolean isPrepared) {
		prepared = isPrepared;
		LogS.i(tag, "set prepared = " + prepared);
		if (prepared) {
			mHandler.sendEmptyMessage(PROGRESS_CHANGE);
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
		if (isSwitchResolution) {
			isSwitchResolution = false;
		}
		if (isSwitchVideo) {
			isSwitchVideo = false;
		}
	}

	AudioManager mAudioManager;

	/**
	 * Start hidden: title, bars, list, volume panel and button are gone; the resolution button is
	 * hidden only in Vertical, so a Horizontal setup keeps it.
	 */
	protected void initState() {
		mTitleLayout.setVisibility(View.GONE);
		video_list_wraper.setVisibility(View.GONE);
		playControlMainLayout.setVisibility(View.GONE);
		mVerticalSeekBarBg.setVisibility(View.GONE);
		mVolumeButton.setVisibility(View.GONE);
		LogS.i(tag, "mResolutionButton.setVisibility(GONE); initState");
		if (defaultcreen == Screen.Vertical) {
			mResolutionButton.setVisibility(View.GONE);
		}
		mVideoDuration.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		LogS.i(tag, "222222222222222222222");
		mVolumeButton.setPressed(false);
	}

	public void initProgress() {
		mVideoDuration.setText("");
		mProgress.setProgress(0);
		mColorProgressBar.setProgress(0);
		mTextProgress.setText("");
	}

	@Override
	public void setAnchorView(View view) {
		// Ignores the argument and binds views from mRoot.
		initControllerView(mRoot);
	}

	/**
	 * Reads buttonTypes, mVideoList and the MediaConfig flags, so setButtonList, setVideoList and
	 * config values affect the initial buttons only if they are set before this runs.
	 */
	protected void initControllerView(View v) {
		mColorProgressBar = (ColorProgressBar) v
				.findViewById(R.id.color_progress);
		mTextProgress = (TextView) v.findViewById(R.id.text_progress);
		tip_layout = v.findViewById(R.id.tip_layout);
		tip_message = (TextView) v.findViewById(R.id.tip_message);
		btn_close_tip = v.findViewById(R.id.btn_close_tip);
		btn_close_tip.setOnClickListener(mCloseTipListener);
		tip_message.setOnClickListener(mCloseTipListener);
		mTitle = (TextView) v.findViewById(R.id.title);
		mAnimView = (ImageView) v.findViewById(R.id.anim_view);
		mAdImgLayout = (RelativeLayout) v.findViewById(R.id.img_ad_layout);
		mAdImg = (ImageView) v.findViewById(R.id.img_ad);
		mBtndownload = (ImageButton) v.findViewById(R.id.btn_download);
		mBtndownload.setOnClickListener(mBtndownloadClickListener);
		mBtnshare = (ImageButton)v.findViewById(R.id.btn_share);
		mBtnfavor = (ImageButton)v.findViewById(R.id.btn_favor);
		mBtnshare.setOnClickListener(shareListener);
		// Share and download clicks go through shareListener and mBtndownloadClickListener, which
		// read their target fields at click time; favorite gets the caller's listener directly.
		if(buttonTypes != null){
			for (ButtonType btn : buttonTypes) {
				if(btn.type == ButtonType.Type.btn_share){
					mBtnshare.setVisibility(View.VISIBLE);
					onShareListener = btn.onClickListener;
				}else if(btn.type == ButtonType.Type.btn_download){
					mBtndownload.setVisibility(View.VISIBLE);
					mOnBtndownloadClickListener = btn.onClickListener;
					mBtndownload.setOnClickListener(mBtndownloadClickListener);
				}else if(btn.type == ButtonType.Type.btn_Favourite){
					mBtnfavor.setVisibility(View.VISIBLE);
					mBtnfavor.setOnClickListener(btn.onClickListener);
				}
			}
		}

		mFingerSeekTip = v.findViewById(R.id.finger_seek_tip);

		mAdFullScreen = (ImageView) v.findViewById(R.id.ad_full_screen);
		mAdtime = (TextView) findViewById(R.id.ad_time);
		mVideoDetailLayout = findViewById(R.id.video_detail_layout);
		mVideoDetailLayout.setOnClickListener(mVideoAdClickListener);
		mSilientSound = (CheckBox) v.findViewById(R.id.silient_sound);
		mVideoDetail = v.findViewById(R.id.video_detail);
		mAdFullScreen.setOnClickListener(mAdFullScreenListener);
		mSilientSound
				.setOnCheckedChangeListener(mSilientSoundCheckedChangeListener);
		mVideoDetail.setOnClickListener(mVideoDetailListener);

		mAdImgClose = (ImageView) v.findViewById(R.id.img_ad_close);
		mAdImgClose.setOnClickListener(mAdImgCloseListener);

		mBackButton = (ImageButton) v.findViewById(R.id.btn_back);
		mBackButton.setOnClickListener(mBackListener);
		mResolutionLayout = findViewById(R.id.resolution_layout);
		mRemotePlayButton = (ImageButton) v
				.findViewById(R.id.btn_remote_play);
		mResolutionButton = (TextView) v.findViewById(R.id.btn_resolution);
		mResolutionButtonSuper = (Button) v
				.findViewById(R.id.btn_resolution_super);
		mResolutionButtonHigh = (Button) v
				.findViewById(R.id.btn_resolution_high);
		mResolutionButtonBase = (Button) v.findViewById(R.id.btn_resolution_low);
		mResolutionButton.setOnClickListener(commListener);
		mResolutionButtonSuper.setOnClickListener(commListener);
		mResolutionButtonHigh.setOnClickListener(commListener);
		mResolutionButtonBase.setOnClickListener(commListener);
		mVolumeButton = (ImageButton) v.findViewById(R.id.btn_volume);
		mVolumeButton.setOnClickListener(mVoiceListener);
		mFullScreenButton = (ImageButton) v.findViewById(R.id.btn_fullscreen);
		mFullScreenButton.setOnClickListener(mFullScreenListener);
		mVideoListButton = (Button) v.findViewById(R.id.btn_video_list);
		// The episode button needs a non-empty list and config flag FLAG_BAR_MENU_FULL. A custom
		// listener takes priority over the built-in toggle.
		if (mVideoList != null && mVideoList.size() >= 1) {
			if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_BAR_MENU_FULL) == MediaConfig.FLAG_BAR_MENU_FULL) {
				mVideoListButton.setVisibility(View.VISIBLE);
				LogS.i(tag, "mVideoListButton.setVisibility(View.VISIBLE); 2222");
			} else {
				mVideoListButton.setVisibility(View.GONE);
			}

			if (mVideoListButtonClickListener != null) {
				mVideoListButton.setOnClickListener(mVideoListButtonClickListener);
			} else {
				mVideoListButton.setOnClickListener(mVideoListButtononClickListener);
			}
		} else {
			mVideoListButton.setVisibility(View.GONE);
		}
		video_list_wraper = (ViewGroup) v.findViewById(R.id.video_list_wraper);

		video_down_list_wraper = (ViewGroup)v.findViewById(R.id.video_down_list_wraper);
		// Empty listeners make the list wrappers consume taps on their background, so those taps
		// do not reach this controller's onClick.
		video_down_list_wraper.setOnClickListener(mSpaceClickListener);
		video_list_wraper.setOnClickListener(mSpaceClickListener);
		mSeekFlag = (ImageButton) v.findViewById(R.id.seek_flag);
		mSeekFlag2 = (ImageButton) v.findViewById(R.id.seek_flag2);
		// The pause button may be absent from the layout, so every use checks for null.
		mPauseButton = (ImageButton) v.findViewById(R.id.btn_pause);
		if (mPauseButton != null) {
			mPauseButton.requestFocus();
			mPauseButton.setOnClickListener(mPauseListener);
		}
		mProgress = (ProgressBar) v.findViewById(R.id.play_bar);
		loading_layout = v.findViewById(R.id.loading_layout);
		loading_bar = (ProgressBar) v.findViewById(R.id.loading_bar);
		mProgressPercentText = (TextView) v.findViewById(R.id.progress_percent);
		if (mProgress != null) {
			// Only a SeekBar layout gets the drag listener; both bars use the 0..1000 scale.
			if (mProgress instanceof SeekBar) {
				SeekBar seeker = (SeekBar) mProgress;
				seeker.setOnSeekBarChangeListener(mSeekListener);
				seeker.setThumbOffset(1);
			}
			mProgress.setMax(PROGRESS_MAX);
		}
		mColorProgressBar.setMax(PROGRESS_MAX);

		mVideoDuration = (TextView) v.findViewById(R.id.video_duration);
		mVideoDuration2 = (TextView) v.findViewById(R.id.video_duration2);
		mVideoDuration3 = (TextView) v.findViewById(R.id.video_duration3);
		mVerticalSeekBarBg = v.findViewById(R.id.func_layout);
		verticalSeekBar = (VerticalSeekBar) v
				.findViewById(R.id.sina_vertical_seekBar);
		verticalSeekBar.setOnSeekBarChangeListener(verticalSeekListener);
		verticalSeekBar.setThumbOffset(1);
		// The volume bar starts at the current level; progress is set again after setMax so it is
		// measured against the STREAM_MUSIC maximum, and the level is re-applied with flags 0, so
		// no system volume UI appears.
		int stream_level = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		verticalSeekBar
				.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		verticalSeekBar.setMax(max_stream_music_level);
		verticalSeekBar.setProgress(stream_level);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, stream_level,
				0);
		mTitleLayout = (RelativeLayout) findViewById(R.id.playControlEpisodeTitleLayout);
		playControlMainLayout = findViewById(R.id.playControlMainLayout);
		// Empty click listeners make the bars consume taps, so tapping a bar does not toggle the
		// controls.
		playControlMainLayout.setOnClickListener(nullListener);
		mTitleLayout.setOnClickListener(nullListener);
		hasInitView = true;

		// Registers for clicks on the controller itself; onClick acts only when gestures are off.
		setOnClickListener(this);

	}

	public void setOnShareListener(OnClickListener listener) {
		this.onShareListener = listener;
	}

	private OnClickListener nullListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 不处理播控的点击
		}
	};

	/**
	 * Reads onShareListener at click time, so setOnShareListener works even after the views are
	 * bound.
	 */
	private OnClickListener shareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(onShareListener != null) {
				onShareListener.onClick(v);
			}
		}
	};

	/**
	 * 分辨率选择
	 */
	private OnClickListener commListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			show();

			// The resolution button opens the popup with its own 5 s timeout; the choice buttons
			// close it and, given a player and a VideoInfo, reload the chosen URL.
			if (v.getId() == R.id.btn_resolution) {// 展示分辨率切换UI
				v.setSelected(true);
				mHandler.removeMessages(FADE_OUT_RESOLUTION);
				mHandler.sendEmptyMessageDelayed(FADE_OUT_RESOLUTION, sDefaultTimeout);
				updateResolutionPos();
				return;
			}

			hideResolution();
			if (mPlayer == null || mVideoInfo == null) {
				return;
			}

			// Index per button: super 0, high 1, any other 2. With a null URL nothing changes;
			// otherwise prepared goes false, which blocks gestures, and isSwitchResolution keeps
			// the controls up until prepared() runs.
			int resolution;
			if (v.getId() == R.id.btn_resolution_super) {
				resolution = 0;
			} else if (v.getId() == R.id.btn_resolution_high) {
				resolution = 1;
			} else {
				resolution = 2;
			}
			String url = mVideoInfo.getVideoUrl(resolution);
			if (url != null) {
				setResolution(resolution);
				isSwitchResolution = true;
				prepared = false;
				mPlayer.setVideoPath(url);
			}
		}
	};

	/**
	 * 是否是单视频
	 */
	boolean isSingleVideo = false;
	private boolean disableFadeOut = false; // 禁止自动fadeout

	/**
	 * Created with the view, so messages run on the thread whose Looper was current at
	 * construction; all delayed show, hide and progress work is queued here.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case PROGRESS_CHANGE:
				break;
			case FADE_OUT_RESOLUTION:
				hideResolution();
				break;
			case FADE_OUT:
				hide();
				break;
			case FADE_OUT_SOUND_BAR:
				mVerticalSeekBarBg.setVisibility(View.GONE);
				if(mVolumeButton.isPressed()){
					mVolumeButton.setPressed(false);
				}
				break;
			// Reschedules to the next whole second of playback, since setProgress returns ms: at
			// 12345 ms the delay is 1000 - 345 = 655. Ticking stops while dragging, and
			// stopDraggingSeekBar restarts it.
			case SHOW_PROGRESS:
				pos = setProgress();
				if (!mDragging) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, PROGRESS_MAX - (pos % PROGRESS_MAX));
				}
				break;
			// One-shot refresh that is not rescheduled; stopUpdateMessage queues it after a pause.
			case SHOW_PROGRESS2:
				setProgress();
				break;
			case FADE_OUT_RELATION_LIST:
				hideVideoListAnim(mVideoListButton, true);
				break;
			case FADE_OUT_RELATION_DOWN_LIST:
				hideVideoDownListAnim(mBtndownload, true);
				break;
			}
		}
	};

	private boolean onScroll = false; // 处理手势滑动的标志

	public boolean isSmallScreen() {
		return defaultcreen == Screen.Vertical;
	}

	/**
	 * The icon shows pause while playing and play otherwise, including when no player is set.
	 */
	protected void updatePausePlay() {
		if (mRoot == null || mPauseButton == null)
			return;
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPauseButton.setBackgroundResource(R.drawable.play_ctrl_pause);
		} else {
			mPauseButton.setBackgroundResource(R.drawable.play_ctrl_play);
		}
	}

	/**
	 * Stores the mode in every case but re-lays the buttons only after the views are bound;
	 * changeControlBar then refreshes the controls if they are showing.
	 */
	public void setDefaultScreen(Screen screen) {
		defaultcreen = screen;
		LogS.e("setDefaultScreen + hasInitView", hasInitView + " _defaultcreen"
				+ defaultcreen + " _screen" + screen);
		if (hasInitView) {
			switch (defaultcreen) {
			case Horizontal:
				LogS.e(tag, "setDefaultScreen   --->  Horizontal");
				// Horizontal hides the thin color bar and remaining-time text; the main bar
				// appears only with FLAG_PROGRESS_BAR_WINDOW.
				mProgress.setVisibility(View.GONE);
				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);
				mVideoDuration.setVisibility(View.VISIBLE);
				mFullScreenButton.setVisibility(View.GONE);
				if (suportResolution) {
					mResolutionButton.setVisibility(View.VISIBLE);
				}

				mAdFullScreen.setBackgroundResource(R.drawable.ad_to_small);

				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);

				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
				break;
			case Vertical:
				LogS.e(tag, "setDefaultScreen   --->  Vertical");
				// Vertical closes the lists and the volume button; the color bar and text return
				// only while the controls are hidden.
				mTitleLayout.setVisibility(View.GONE);
				resetVideoList();
				mVolumeButton.setVisibility(View.GONE);
				LogS.i(tag, "mResolutionButton.setVisibility(GONE); 111111111111");
				mResolutionButton.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mVideoDuration.setVisibility(View.VISIBLE);
				mFullScreenButton.setVisibility(View.VISIBLE);
				mAdFullScreen.setBackgroundResource(R.drawable.play_ctrl_fullscreen_bg);
				if (!isShowing())
					showColorProgressBarAndText();
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
		changeControlBar();
	}

	private void changeControlBar() {
		// Updates visibility only while the controls are showing. FLAG_PROGRESS_BAR_WINDOW gates the
		// main progress bar in both orientations.
		if (isShowing()) {
			mProgress.setVisibility(View.GONE);
			if (defaultcreen == Screen.Horizontal) {
				mFullScreenButton.setVisibility(View.GONE);
				mVolumeButton.setVisibility(View.VISIBLE);
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
			} else {
				mFullScreenButton.setVisibility(View.VISIBLE);
				mVolumeButton.setVisibility(View.GONE);
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
			}
			// Live content shows a full, disabled bar.
			if (isLive) {
				LogS.e(tag, "isLive = " + isLive);
				((SeekBar) mProgress).setEnabled(!isLive);
				mProgress.setProgress(mProgress.getMax());
			}
			if (defaultcreen == Screen.Horizontal) {
				mTitleLayout.setVisibility(View.VISIBLE);
				playControlMainLayout.setVisibility(View.VISIBLE);
			} else {
				mTitleLayout.setVisibility(View.GONE);
				playControlMainLayout.setVisibility(View.VISIBLE);
				mColorProgressBar.setVisibility(View.GONE);
				mTextProgress.setVisibility(View.GONE);
			}

			// Tells the listener which orientation's controls are now shown.
			if (mVisibleChangeListener != null) {
				if (defaultcreen == Screen.Horizontal) {
					mVisibleChangeListener.onHorizontalShown();
				} else {
					mVisibleChangeListener.onVerticalShown();
				}
			}
		}
	}

	public void setListVisiblity() {
		setListVisiblity(true);
	}

	/**
	 * With updateView true the episode list toggles and the bottom bar takes the opposite state;
	 * false forces the list closed and shows the controls with a fresh timeout. No effect before
	 * the views are bound.
	 */
	public void setListVisiblity(boolean updateView) {
		if (hasInitView) {

			if (updateView) {
				if (video_list_wraper.getVisibility() != View.VISIBLE) {
					playControlMainLayout.setVisibility(View.GONE);
				} else {
					playControlMainLayout.setVisibility(View.VISIBLE);
				}
				video_list_wraper.setVisibility(video_list_wraper
						.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);

			} else {
				mHandler.removeMessages(FADE_OUT_RELATION_LIST);
				show();
				video_list_wraper.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Stops the per-second ticks and queues one refresh after 1 s so the paused position is shown.
	 */
	public void stopUpdateMessage() {
		LogS.d(tag, "stopUpdateMessage");
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS2, 1000);
	}

	public void startUpdateMessage() {
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	/**
	 * Zeroing mDuration makes getDuration read it from the player again.
	 */
	public void resetVideoInfo() {
		mDuration = 0;
		mTextProgress.setText("");
		mColorProgressBar.setProgress(0);
	}

	@Override
	public void show() {
		show(sDefaultTimeout);
	}

	/**
	 * This view, when set, shows the seek target time while dragging.
	 */
	public void setInfoView(OutlineTextView v) {
		mInfoView = v;
	}

	@Override
	public void setFileName(String name) {

	}

	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	/**
	 * IncompatibleClassChangeError is raised by the runtime when a player class does not match the
	 * interface it was built against; it is printed and ignored.
	 */
	protected void disableUnsupportedButtons() {
		try {
			if (mPauseButton != null && mPlayer != null
					&& !mPlayer.canPause()) {
				mPauseButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			ex.printStackTrace();
		}
	}

	private int mAnimStyle;

	/**
	 * Set the animation style of the control view
	 * 
	 * @param animationStyle
	 *            animation style of the control view
	 */
	public void setAnimationStyle(int animationStyle) {
		mAnimStyle = animationStyle;
	}

	@Override
	public void show(int timeout) {
		// The layout and animations run only when hidden; ticks restart on every call. A timeout
		// of 0 queues no FADE_OUT but leaves an already queued one in place, while a nonzero
		// timeout restarts the countdown.
		mShowing = isShowing();
		LogS.i("screen_player", "mShowing = " + mShowing + " , isPlayingAd = "
				+ isPlayingAd + " timeout " + timeout);
		if (isPlayingAd) {
			return;
		}

		// Showing the controls closes the volume panel first.
		if (!isShowing()) {
			hideSoundBarOnly();
			mShowing = true;
			mProgress.setVisibility(View.GONE);
			if (defaultcreen == Screen.Horizontal) {
				mFullScreenButton.setVisibility(View.GONE);
				mVolumeButton.setVisibility(View.VISIBLE);
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
			} else {
				mFullScreenButton.setVisibility(View.VISIBLE);
				mVolumeButton.setVisibility(View.GONE);
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_BAR_WINDOW) == MediaConfig.FLAG_PROGRESS_BAR_WINDOW) {
					mProgress.setVisibility(View.VISIBLE);
				}
			}
			mVideoDuration.setVisibility(View.VISIBLE);
			if (mPauseButton != null) {
				mPauseButton.requestFocus();
			}
			disableUnsupportedButtons();
			setControllVisible();
		}
		updatePausePlay();
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
		}
	}

	public void cancelHide() {
		mHandler.removeMessages(FADE_OUT);
	}

	final void hideDelay() {
		mHandler.removeMessages(FADE_OUT);
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
	}

	/**
	 * Also cancels the pending popup timeout, even when the popup is already gone.
	 */
	final void hideResolution() {
		mHandler.removeMessages(FADE_OUT_RESOLUTION);
		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
	}

	/**
	 * The bar slides down and turns GONE only when the animation ends, so isShowing stays true
	 * until then; the resolution popup closes at once.
	 */
	private void hideBottom() {
		if (playControlMainLayout.getVisibility() == View.VISIBLE) {
			final Animation downToUp = AnimationUtils.loadAnimation(mContext,
					R.anim.up_to_down_translate2);
			downToUp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playControlMainLayout.setVisibility(View.GONE);
				}
			});
			playControlMainLayout.startAnimation(downToUp);
		}
		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
	}

	/**
	 * Callbacks for the shown state of the controls, one per orientation, plus a hidden state.
	 */
	public interface OnVisibleChangeListener {
		/**
		 * ===========横屏监听=================
		 */
		public void onHorizontalShown();

		public void onVerticalShown();

		public void onHidden();
	}

	public void setVisibleChangeListener(OnVisibleChangeListener listener) {
		mVisibleChangeListener = listener;
	}

	/**
	 * Live makes both bars full; the bar's enabled state follows !live in either case.
	 */
	public void setALive(boolean live) {
		isLive = live;
		if (isLive && mProgress != null) {
			mProgress.setProgress(mProgress.getMax());
			// Live streams show a full, disabled bar. The color bar is filled only in Vertical
			// with FLAG_PROGRESS_LINE_INWINDOW.
			if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW
					&& defaultcreen == Screen.Vertical) {
				mColorProgressBar.setProgress(mProgress.getMax());
			}
			mTextProgress.setText("");
		}
		if(mProgress != null)
			mProgress.setEnabled(!live);
	}

	public void hideRestTime() {
		mTextProgress.setText("");
		mTextProgress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Update the displaying progress according to the data read from the video
	 * player
	 * 
	 * @return the displayed play position
	 */
	protected long setProgress() {
		// Returns the player position in ms, or 0 with no player or while dragging; SHOW_PROGRESS
		// uses it to time the next tick. Each call also caches the player's duration in mDuration.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		mDuration = duration;
		// Position on the 0..1000 scale: 45000 of 180000 ms gives 250; 0 while the duration is
		// unknown.
		long pos = duration > 0 ? 1000 * position / duration : 0;
		if (mProgress != null) {
			if (isLive) {
				mProgress.setProgress(mProgress.getMax());
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW
						&& defaultcreen == Screen.Vertical)
					mColorProgressBar.setProgress(mProgress.getMax());
				if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW
						&& defaultcreen == Screen.Vertical)
					mTextProgress.setText("");
				if (mVideoDuration != null)
					mVideoDuration.setText(R.string.live);
			} else {
				if (duration > 0) {
					// The main bar moves only above 80 % buffer; the color bar and texts update
					// regardless.
					if (mPlayer.getBufferPercentage() > 80)
						mProgress.setProgress((int) pos);

					if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW)
						mColorProgressBar.setProgress((int) pos);
					if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) {
						LogS.d("ProgressDebug", "Text progress " + "mDuration " + mDuration + " position " + position);
						// Remaining time is shown only when the duration is not below the
						// position, so it never goes negative.
						if (mDuration > 0 && mDuration >= position) {
							String remainingTime = StringUtils.generatePlayTime(mDuration - position);
							mTextProgress.setText(remainingTime);
						}
					}
					if (mVideoDuration != null) {
						// The position is clamped to the duration for the labels and the return
						// value.
						position = position <= duration ? position : duration;

						mVideoDuration.setText(StringUtils.generatePlayTime(position) + "/" + StringUtils.generatePlayTime(mDuration));
						mVideoDuration2.setText(StringUtils.generatePlayTime(position));
						mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
					}
				}
			}
			int percent = mPlayer.getBufferPercentage();
			// Buffer percent times 10 fits the 0..1000 scale: 45 % gives 450.
			mProgress.setSecondaryProgress(percent * 10);
		}

		return position;
	}

	public void hideTip() {
		tip_layout.setVisibility(View.GONE);
		tip_message.setText("");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full size of both specs whatever their mode; super measures the children, then
		// this view's own size is replaced.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// In Horizontal the bottom bar is pinned to the bottom edge at full width, overriding
		// RelativeLayout's placement. Example: height 720 and bar height 90 place its top at 630.
		if (defaultcreen == Screen.Horizontal) {
			playControlMainLayout.layout(0, (b - t)
					- playControlMainLayout.getMeasuredHeight(), r - l, b - t);
		}
	}

	/**
	 * Moves the title bar down by topMargin; no effect before the views are bound.
	 */
	public void setPaddingTop(int topMargin) {
		if(mTitleLayout==null){
			return;
		}
		MarginLayoutParams mp = (MarginLayoutParams) mTitleLayout
				.getLayoutParams();
		if (mp != null) {
			LogS.i(tag, "padTop = " + topMargin);
			mp.topMargin = topMargin;
			mTitleLayout.setLayoutParams(mp);
		}
	}

	public void setAdtime(int atime) {
		if (mAdtime != null) {
			mAdtime.setText(String.valueOf(atime));
		}
	}

	/**
	 * Displays only while isImgAdShowing is already true and the bitmap is present and not
	 * recycled.
	 */
	public void setAdImgView(Bitmap bm) {
		if (isImgAdShowing && bm != null && !bm.isRecycled()) {
			mAdImg.setImageBitmap(bm);
			mAdImg.setVisibility(View.VISIBLE);
			isImgAdShowing = true;
		}
	}

	/**
	 * Horizontal slides in the title and bar where they are GONE; they turn VISIBLE when their
	 * animations end, and the listener hears onHorizontalShown at once. Vertical shows the bar
	 * without animation and hides the color bar and text it replaces.
	 */
	public void setControllVisible() {

		LogS.e("setControllVisible", "setControllVisible  " + defaultcreen);
		if (isLive) {
			LogS.e(tag, "isLive = " + isLive);
			((SeekBar) mProgress).setEnabled(!isLive);
			mProgress.setProgress(mProgress.getMax());
		}
		switch (defaultcreen) {
		case Horizontal:
			if (mTitleLayout.getVisibility() == View.GONE) {
				final Animation up2down = AnimationUtils.loadAnimation(mContext, R.anim.up_to_down_translate);
				up2down.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mTitleLayout.setVisibility(View.VISIBLE);
					}
				});
				mTitleLayout.startAnimation(up2down);
			}

			if (playControlMainLayout.getVisibility() == View.GONE) {
				final Animation downToUp = AnimationUtils.loadAnimation(mContext, R.anim.down_to_up_translate);

				downToUp.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						playControlMainLayout.setVisibility(View.VISIBLE);
					}
				});

				playControlMainLayout.startAnimation(downToUp);
			}
			if (mVisibleChangeListener != null)
				if (defaultcreen == Screen.Horizontal) {
					mVisibleChangeListener.onHorizontalShown();
				} else {
					mVisibleChangeListener.onVerticalShown();
				}
			break;
		case Vertical:
			mTitleLayout.setVisibility(View.GONE);
			playControlMainLayout.setVisibility(View.VISIBLE);
			mColorProgressBar.setVisibility(View.GONE);
			mTextProgress.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		invalidate();
	}

	@Override
	public boolean isShowing() {
		// Visibility-based: true if the title or bar is visible; Vertical keeps the title GONE, so
		// there it tracks the bar alone.
		return mTitleLayout.getVisibility() == View.VISIBLE || playControlMainLayout.getVisibility() == View.VISIBLE;

	}

	/**
	 * 禁止自动隐藏功能
	 */
	public void disableFadeOut() {
		// Blocks hideAnim only in Horizontal, until fadeDismiss clears it.
		LogS.d(tag, "disableFadeOut");
		disableFadeOut = true;
	}

	/**
	 * Re-enables hiding and starts a 5 s countdown if the controls are showing.
	 */
	public void fadeDismiss() {
		LogS.d(tag, "fadeDismiss");
		disableFadeOut = false;
		if (isShowing()) {
			hideDelay();
		}
	}

	/**
	 * Nothing hides while fade-out is disabled in Horizontal or a resolution or episode switch is
	 * pending; anim false hides without animation.
	 */
	public void hideAnim(boolean anim) {
		LogS.e(tag, "hide()   disableFadeOut = " + disableFadeOut + " , isSwitchResolution = " + isSwitchResolution + " , isSwitchVideo = " + isSwitchVideo);
		requestLayout();

		if (!((disableFadeOut && defaultcreen == Screen.Horizontal) || isSwitchResolution || isSwitchVideo)) {
			LogS.e(tag, "hide() ++++++++++++++=  disableFadeOut = " + disableFadeOut + " , isSwitchResolution = " + isSwitchResolution);
			if (isShowing()) {
				try {
					LogS.e(tag, "hide() ++++++++++++++++++++++++++++++=");
					// Lists, volume panel, resolution popup and tip close before the bars go.
					resetVideoList();
					video_list_wraper.setVisibility(View.GONE);
					hideSoundBarOnly();
					LogS.i(tag, "hide() : VolumeButton.setVisibility(GONE");
					mResolutionLayout.setVisibility(View.GONE);
					mResolutionButton.setSelected(false);
					mBtnshare.setSelected(false);
					if (tip_layout.getVisibility() == View.VISIBLE) {
						tip_layout.setVisibility(View.GONE);
						tip_message.setText("");
					}

					// When the title is gone, hideAllView also closes both list wrappers and
					// resets their button backgrounds.
					if (mTitleLayout.getVisibility() == View.VISIBLE) {
						if (anim) {
							final Animation up2down = AnimationUtils
									.loadAnimation(mContext,
											R.anim.down_to_up_translate2);
							up2down.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									mTitleLayout.setVisibility(View.GONE);
									hideAllView();
									mTitleLayout.clearAnimation();
								}
							});
							mTitleLayout.startAnimation(up2down);
						} else {
							mTitleLayout.setVisibility(View.GONE);
							hideAllView();
							mTitleLayout.clearAnimation();
						}
					}

					// Once the bar is gone, the color bar and remaining text take its place in
					// Vertical.
					if (playControlMainLayout.getVisibility() == View.VISIBLE) {
						if (anim) {
							final Animation downToUp = AnimationUtils
									.loadAnimation(mContext,
											R.anim.up_to_down_translate2);
							downToUp.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									playControlMainLayout
											.setVisibility(View.GONE);
									showColorProgressBarAndText();
								}
							});
							playControlMainLayout.startAnimation(downToUp);
						} else {
							playControlMainLayout.setVisibility(View.GONE);
							showColorProgressBarAndText();
						}

					}

					LogS.i(tag, "3333333333333333333333333");
					mVolumeButton.setPressed(false);
				} catch (IllegalArgumentException ex) {
					LogS.d(tag, "MediaController already removed");
					ex.printStackTrace();
				}
				// mShowing clears at once while the animations still run; isShowing reads
				// visibility instead.
				mShowing = false;
			}
		}
	}

	public void showColorProgressBarAndText() {
		// The color bar (FLAG_PROGRESS_LINE_INWINDOW) and the text
		// (FLAG_CORNER_TIMEDURATION_WINDOW) appear only in Vertical.
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW
				&& defaultcreen == Screen.Vertical)
			mColorProgressBar.setVisibility(View.VISIBLE);
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW
				&& defaultcreen == Screen.Vertical)
			mTextProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes only the views that setAdapter put into the episode wrapper.
	 */
	public void clearListWraper() {
		ViewGroup wraper = (ViewGroup) video_list_wraper.getChildAt(0);
		wraper.removeAllViews();
	}

	/**
	 * Closes both list wrappers at once and restores their buttons' normal backgrounds.
	 */
	final void hideAllView() {
		video_list_wraper.setVisibility(View.GONE);
		mVideoListButton.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		video_down_list_wraper.setVisibility(View.GONE);
		mBtndownload.setBackgroundResource(R.drawable.play_ctrl_download_bg);
	}

	@Override
	public void hide() {
		// Animated hide under the same blocking rules as hideAnim.
		hideAnim(true);
	}

	/**
	 * Removes only the progress messages; pending fade messages still run.
	 */
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.removeMessages(SHOW_PROGRESS2);
		}
	}

	/**
	 * Enable/disable the control on the media controller
	 * 
	 * @param enabled
	 *            enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The progress bar stays disabled for live content; canPause is checked again for the
		// pause button.
		if (mPauseButton != null) {
			mPauseButton.setEnabled(enabled);
		}
		if (mProgress != null) {
			mProgress.setEnabled(enabled && !isLive);
		}
		disableUnsupportedButtons();
		super.setEnabled(enabled);
	}

	/**
	 * On completion the duration label shows the full duration on both sides of the slash.
	 */
	public void setPlayComplete(boolean complete) {
		playComplete = complete;
		if (playComplete) {
			mVideoDuration.setText(StringUtils.generatePlayTime(mDuration) + "/"
					+ StringUtils.generatePlayTime(mDuration));
		}
	}

	protected boolean mDragging;

	ISinaMediaPlayer.onProgressUpdateListener mProgressListener;

	public void setProgressChangeListener(ISinaMediaPlayer.onProgressUpdateListener listener) {
		mProgressListener = listener;
	}

	public boolean isDragging() {
		return mDragging;
	}

	/**
	 * Pauses the player and stops the ticks so setProgress does not overwrite the drag; needs a
	 * non-null player.
	 */
	public void startDraggingSeekBar() {
		mDragging = true;
		mPlayer.pause();
		mHandler.removeMessages(SHOW_PROGRESS);

		if (mInfoView != null) {
			mInfoView.setText("");
			mInfoView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * progress is the target in ms and newPosition the bar value on the 0..1000 scale.
	 */
	private void onProgressChanged(long progress, int newPosition) {
		String time = StringUtils.generatePlayTime(progress);
		mProgress.setProgress(newPosition);
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_PROGRESS_LINE_INWINDOW) == MediaConfig.FLAG_PROGRESS_LINE_INWINDOW)
			mColorProgressBar.setProgress(newPosition);
		// FLAG_CORNER_TIMEDURATION_WINDOW enables the remaining-time text. It needs a known
		// duration no shorter than the target.
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW) == MediaConfig.FLAG_CORNER_TIMEDURATION_WINDOW && mDuration > 0 && mDuration >= progress) {

			String remainingTime = StringUtils.generatePlayTime(mDuration - progress);
			mTextProgress.setText(remainingTime);
		}
		// Instant seeking sends every intermediate target to the player.
		if (mInstantSeeking) {
			mPlayer.seekTo(progress);
		}
		if (!isLive && mDuration > 0 && mVideoDuration != null) {
			progress = progress <= mDuration ? progress : mDuration;
			mVideoDuration.setText(StringUtils.generatePlayTime(progress) + "/" + StringUtils.generatePlayTime(mDuration));
			mVideoDuration2.setText(StringUtils.generatePlayTime(progress));
			mVideoDuration3.setText("/" + StringUtils.generatePlayTime(mDuration));
		}

		if (mInfoView != null) {
			mInfoView.setText(time);
		}
	}

	/**
	 * newPosition is on the 0..1000 scale. For non-live content it logs a seek statistic from the
	 * current second to the target second, then seeks. It then hides the seek UI, unmutes the
	 * music stream, ends dragging and restarts the ticks.
	 */
	private void stopDraggingSeekBar(int newPosition) {

		LogS.i(tag, "stopDraggingSeekBar  isLive = " + isLive + " , progress = " + newPosition);
		if (!isLive) {
			setLogHighPingTag(true);
			if (mLogPushManager != null) {
				mLogPushManager.writeToFile(StatisticUtil.generateSeekData(
					 	mVideoInfo.getVideoId(),
						Long.toString(mPlayer.getCurrentPosition() / 1000),
						Long.toString(mDuration * newPosition / 1000 / 1000)));
			}

			// Target is duration * bar / 1000; the exact end is pulled back 1 s, and anything up
			// to 1 s becomes 500 ms. Example: 600000 ms at bar 1000 gives 599000; bar 1 gives 600,
			// which becomes 500.
			long progress = mDuration * newPosition / 1000;
			if (progress == mDuration) {
				progress -= 1000;
			}
			LogS.i(tag, "seekTo -> " + progress);
			if (progress <= 1000)
				progress = 500;
			mPlayer.seekTo(progress);
		}

		if (mInfoView != null) {
			mInfoView.setText("");
			mInfoView.setVisibility(View.GONE);
		}
		hideDelay();
		mSeekFlag.setVisibility(View.GONE);
		mFingerSeekTip.setVisibility(View.GONE);
		mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

		mDragging = false;
		LogS.e(tag, "onStopTrackingTouch");
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	/**
	 * Empty listener that only makes the wrappers consume taps.
	 */
	private View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 获取当前播放位置（秒）
	 */
	public String getCurrentVideoPosition() {
		// Whole seconds by integer division: 12345 ms gives "12".
		return mPlayer.getCurrentPosition() / 1000 + "";
	}

	/**
	 * Dragging the volume bar sets the volume live through setVerticalProgress; release applies
	 * the final value again.
	 */
	private SeekBar.OnSeekBarChangeListener verticalSeekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress = seekBar.getProgress();
			setVerticalProgress(progress);
			seekBar.setProgress(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			show();
			showSoundBar();
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// In Horizontal the first change reveals the volume panel.
			if(mVerticalSeekBarBg.getVisibility() != View.VISIBLE && defaultcreen == Screen.Horizontal){
				LogS.i("showSoundBar", " showSoundBar  2222222222222222");
				showSoundBar();
			}

			if (fromUser) {
				setVerticalProgress(progress);
			}
		}
	};

	/**
	 * Drives seeking from the bottom SeekBar using the same drag mode as gestures.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Start enters drag mode and shows the current bar as time: duration * bar / 1000, so
			// 600000 at 250 is 150000 ms.
			long duration = getDuration();
			startDraggingSeekBar();
			long progress = duration * bar.getProgress() / PROGRESS_MAX;
			MediaController.this.onProgressChanged(progress, bar.getProgress());
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			// Keeps a user drag off 0 by raising it to 1.
			if (fromuser && progress <= MIN_VALID_NUMBER) {
				progress = MIN_VALID_NUMBER;
				bar.setProgress(progress);
			}

			long duration = getDuration();
			// Only user changes with a known duration update the texts; setProgress calls from
			// code are ignored here.
			if (fromuser && duration > 0) {
				long progressNow = duration * progress / PROGRESS_MAX;
				MediaController.this.onProgressChanged(progressNow, progress);
			}
			// Keeps the ticks off during a drag.
			if (mDragging) {
				mHandler.removeMessages(SHOW_PROGRESS);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Clamped to [1, 1000] before the seek.
			int progress = bar.getProgress();
			if (progress > PROGRESS_MAX) {
				progress = PROGRESS_MAX;
			}
			if (progress <= MIN_VALID_NUMBER) {
				progress = MIN_VALID_NUMBER;
			}
			stopDraggingSeekBar(progress);
		}
	};

	/**
	 * Volume keys move the level by one step through setVerticalProgress; only the lower end is
	 * clamped here, and other keys change nothing. In Horizontal the panel is revealed first.
	 */
	public void onSoundEvent(int keyCode) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (defaultcreen == Screen.Horizontal && mVerticalSeekBarBg.getVisibility() != View.VISIBLE) {
			LogS.i("showSoundBar", " showSoundBar  333333333333333333");
			showSoundBar();
			mVolumeButton.setPressed(true);
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			streamVolume++;
			setVerticalProgress(streamVolume);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			streamVolume--;
			if(streamVolume <= 0)
				streamVolume = 0;
			setVerticalProgress(streamVolume);
		}


	}

	/**
	 * Sets the bar and STREAM_MUSIC to the level with flags 0, so no system volume UI appears;
	 * each call restarts the panel's 5 s timeout through showSoundBar.
	 */
	public void setVerticalProgress(int progress) {
		showSoundBar();
		verticalSeekBar.setProgress(progress);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		verticalSeekBar.onSizeChanged(verticalSeekBar.getWidth(), verticalSeekBar.getHeight(), 0, 0);
	}

	/**
	 * Panel height is 60 % of the controller: 720 px gives 432. It hides after 5000 ms, and
	 * opening it closes the resolution popup.
	 */
	final void showSoundBar() {
		mVerticalSeekBarBg.setVisibility(View.VISIBLE);
		verticalSeekBar.setVisibility(View.VISIBLE);
		int h = getHeight();
		ViewGroup.LayoutParams lp = mVerticalSeekBarBg.getLayoutParams();
		if (lp != null) {
			lp.height = (int) (h * 0.6);
			mVerticalSeekBarBg.setLayoutParams(lp);
		}
		mHandler.removeMessages(FADE_OUT_SOUND_BAR);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_SOUND_BAR, 5000);

		if (mResolutionLayout.getVisibility() == View.VISIBLE) {
			mResolutionLayout.setVisibility(View.GONE);
			mResolutionButton.setSelected(false);
		}
		mVolumeButton.setPressed(true);
	}

	/**
	 * Hides only the volume panel, not the controls.
	 */
	protected void hideSoundBarOnly() {
		mVerticalSeekBarBg.setVisibility(View.GONE);
		LogS.i(tag, "44444444444444444");
		mVolumeButton.setPressed(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// FLAG_GESTURE_WINDOW enables gestures in Vertical and FLAG_GESTURE_FULL in Horizontal.
		// When gestures are on, parents are told not to intercept, so scroll gestures reach
		// onTouchEvent.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 当前屏幕方向下手势被关闭时不拦截
			if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_WINDOW) == 0 && defaultcreen == Screen.Vertical
					|| (mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_FULL) == 0 && defaultcreen == Screen.Horizontal) {
				break;
			}
			requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// 手势关闭时由点击处理显示/隐藏
		if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_WINDOW) == 0 && defaultcreen == Screen.Vertical
				|| (mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_FULL) == 0 && defaultcreen == Screen.Horizontal) {
			// Recorded here because with gestures off onTouchEvent skips the ACTION_DOWN branch
			// that would set popShowWhenDown.
			popShowWhenDown = isShowing();
			singleTaped();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		// With no player nothing is handled. With gestures off, super handles the touch and fires
		// onClick. Otherwise the gesture detector gets it, and down, up and move are handled
		// below.
		if (mPlayer == null) {
			handled = false;
		} else if ((mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_WINDOW) == 0 && defaultcreen == Screen.Vertical
				|| (mMediaConfig.mMediaConfigFlags & MediaConfig.FLAG_GESTURE_FULL) == 0 && defaultcreen == Screen.Horizontal) {
			handled = super.onTouchEvent(event);
		} else {
			handled = mGestureDetector.onTouchEvent(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Down records whether the controls showed, for the tap toggle, and cancels
				// auto-hide while the finger is down.
				onScroll = false;
				popShowWhenDown = isShowing();
				LogS.i(tag, "popShowWhenDown = " + popShowWhenDown);
				LogS.e(tag, "ACTION_DOWN  --2> " + video_list_wraper.getVisibility());
				mHandler.removeMessages(FADE_OUT);
				break;
			case MotionEvent.ACTION_UP:
				duration = getDuration();
				LogS.i(tag, "--> MotionEvent.ACTION_UP + scroll_state = " + scroll_state + " " + isPlayingAd + " , "
						+ useImgAd + " duration = " + duration);
				// A horizontal drag ends by converting the clamped target to the bar scale:
				// tmpPosition 650000 with duration 600000 clamps to 600000, giving 1000. Every up
				// restarts the 5 s hide.
				if (scroll_state == scroll_state_horizontal && (!isPlayingAd || !useImgAd) && duration != 0 && mDragging) {
					stopDraggingSeekBar((int) (PROGRESS_MAX * Math.min(Math.max(tmpPosition, 0), duration) / duration));
				}
				hideDelay();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves keep parents from intercepting the gesture.
				requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				LogS.e(tag, "ACTION_CANCEL  --> ");
				break;
			default:
				break;
			}
			if (!handled) {
				handled = super.onTouchEvent(event);
			}
			// Claims every down so the later move and up events reach this view even when the
			// detector did not consume it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the episode list first, then the download list; otherwise it returns false
		// so the event keeps propagating.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (video_list_wraper != null && video_list_wraper.getVisibility() == View.VISIBLE) {
				hideVideoListAnim(mVideoListButton, true);
			} else if (video_down_list_wraper != null && video_down_list_wraper.getVisibility() == View.VISIBLE) {
				hideVideoDownListAnim(mBtndownload, true);
			} else {
				handled = false;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 获取视频时长
	 * 
	 * @return duration
	 */
	public long getDuration() {
		// Cached: the player is asked only while mDuration is 0.
		if (mDuration == 0 && mPlayer != null) {
			mDuration = mPlayer.getDuration();
		}
		return mDuration;
	}

	/**
	 * Unlike initControllerView, FLAG_BAR_MENU_FULL is not checked here; a custom listener
	 * replaces the current one only when one is set.
	 */
	public void setVideoList(List<VideoInfo> videoList) {
		mVideoList = videoList;
		if (mVideoList == null || mVideoList.size() < 1) {
			mVideoListButton.setVisibility(View.GONE);
		} else {
			mVideoListButton.setVisibility(View.VISIBLE);
			if (mVideoListButtonClickListener != null) {
				mVideoListButton.setOnClickListener(mVideoListButtonClickListener);
			}
		}

	}

	/**
	 * Bound to the ad detail layout; shows the controls unless an error is set, and completion
	 * overrides the error.
	 */
	private View.OnClickListener mVideoAdClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!hasError || playComplete) {
				show(sDefaultTimeout);
				if(!playComplete)
					hideDelay();
			}
		}
	};

	private View.OnClickListener mVideoDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnVideoDetailListener != null) {
				// The external listener receives a null view.
				mOnVideoDetailListener.onClick(null);
			}
		}
	};
	/**
	 * 静音
	 */
	private CompoundButton.OnCheckedChangeListener mSilientSoundCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
			} else {
				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			}
		}
	};

	OnClickListener mCloseTipListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing the tip brings the controls back with a fresh timeout.
			tip_layout.setVisibility(View.GONE);
			tip_message.setText("");
			show();
		}
	};

	/**
	 * 加载消息时候显示message
	 */
	private void showTip(String message) {
		// A message that arrives while a tip is visible is dropped.
		if (tip_layout.getVisibility() != View.VISIBLE) {
			show();
			tip_layout.setVisibility(View.VISIBLE);
			tip_message.setText(message);
		}
	}

	/**
	 * 加载消息时候显示message，手动隐藏提示框
	 */
	public void showTip2(String message) {
		// Cancels auto-hide so the tip and controls stay until the tip is closed.
		showTip(message);
		cancelHide();
	}

	/**
	 * 返回是否显示提示控件
	 */
	public boolean tipIsShowing() {
		return tip_layout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Skipped while the bottom bar is animating. leftMargin centers the popup over the button:
	 * left 500, width 60 and popup width 200 give 500 - (200 - 60)/2 = 430.
	 */
	final void updateResolutionPos() {
		Animation animation = playControlMainLayout.getAnimation();
		if (animation != null)
			return;

		if (loc == null)
			loc = new int[2];
		mResolutionButton.getLocationOnScreen(loc);
		mResolutionLayout.setVisibility(VISIBLE);
		getLocationInParentView(loc, mResolutionButton, this);
		LayoutParams param = (LayoutParams) mResolutionLayout.getLayoutParams();
		param.leftMargin = (int) (loc[0] - (mContext.getResources().getDimension(R.dimen.controller_bottom_resolution_layout_width) - mResolutionButton.getWidth()) / 2);
		mResolutionLayout.setLayoutParams(param);
		LogS.i(tag,
				"getMeasuredWidth = "+mResolutionLayout.getMeasuredWidth()+" , getMeasuredHeight = "+mResolutionLayout.getMeasuredHeight());
		LogS.i(tag,
				"loc[0] = " + loc[0] + " , loc[1] = " + loc[1] + " , leftMargin = "+param.leftMargin+" , topMargin = "+param.topMargin);

	}

	/**
	 * v must be a descendant of pParentView; the left and top offsets, less scroll, are summed up
	 * the parent chain.
	 */
	private void getLocationInParentView(int[] pArrayLocation, View v,
			View pParentView) {
		pArrayLocation[0] = 0;
		pArrayLocation[1] = 0;
		for (; v != pParentView; v = (View) v.getParent()) {
			pArrayLocation[0] += v.getLeft() - v.getScrollX();
			pArrayLocation[1] += v.getTop() - v.getScrollY();
		}
	}

	private OnClickListener mVoiceListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// In Horizontal the button toggles the volume panel; both modes re-show the controls.
			if(defaultcreen == Screen.Horizontal){
				if (mVerticalSeekBarBg.getVisibility() != View.VISIBLE) {
					showSoundBar();
					v.setPressed(true);
				} else {
					hideSoundBarOnly();
				}
			}

			show();
		}
	};

	private OnClickListener mFullScreenListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnFullScreenListener != null) {
				mOnFullScreenListener.onClick(v);
			}
		}
	};

	private OnClickListener mAdFullScreenListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnAdFullScreenListener != null) {
				mOnAdFullScreenListener.onClick(v);
			}
		}
	};

	private OnClickListener mBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnBackListener != null) {
				mOnBackListener.onClick(v);
			}
		}
	};

	private OnClickListener mAdImgCloseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			isImgAdShowing = false;
			mAdImgLayout.setVisibility(View.GONE);
		}
	};

	private OnClickListener mPauseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			doPauseResume();
		}
	};

	private OnClickListener mBtndownloadClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			show();

			if(mOnBtndownloadClickListener != null){
				mOnBtndownloadClickListener.onClick(v);
			}
		}
	};

	private View.OnClickListener mVideoListButtonClickListener;
	private View.OnClickListener mVideoListButtononClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			show();

			if (video_list_wraper.getVisibility() != View.VISIBLE) {
				showVideoListAnim(v);
				mVideoListButton.setPressed(true);
			} else {
				hideVideoListAnim(v, true);
			}
		}
	};

	/**
	 * 暂停/继续播放
	 */
	final void doPauseResume() {
		// Toggles on the player's own playing state and refreshes the icon at the end.
		LogS.i("doPauseResume", "开始播放----------------- hasError " + hasError);
		if (mPlayer == null) {
			return;
		}
		LogS.i("doPauseResume", "开始播放----------------- hasError " + hasError + " , isplaying = " + mPlayer.isPlaying());
		// Pause path: stop the ticks, notify the listener, and log the pause position (wall-clock
		// time for live).
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			stopUpdateMessage();
			// Marks the image ad as showing so setAdImgView may display one while paused.
			isImgAdShowing = true;
			if (mOnClickPauseListener != null) {
				mOnClickPauseListener.onClick(null);
			}

			// 统计接口写入暂停位置

			mPauseTimeDuration = mPlayer.getCurrentPosition() / 1000;// 记录暂停的媒体的时间戳（秒）
			// Second-resolution position plus wall-clock time, used by the resume statistic.
			mPauseTime = System.currentTimeMillis();
			if (mLogPushManager != null) {
				mLogPushManager
				.writeToFile (
						StatisticUtil
								.generatePauseData(
										mVideoInfo.getVideoId(),
										mVideoInfo.isLive ? StringUtils
												.generateTime(
														System.currentTimeMillis(),
														false)
												: ("" + mPauseTimeDuration)));

			}

		} else {
			// Resume path: notify, restart the ticks, then pick how to start.
			mPauseTag = true;
			if (mOnClickPlayListener != null) {
				mOnClickPlayListener.onClick(null);
			}
			startUpdateMessage();

			// At the end or after completion, playback restarts 500 ms in, and the remaining-time
			// text is reset.
			if ((mPlayer.getCurrentPosition() == mPlayer.getDuration()) || playComplete) {
				mPlayer.seekTo(500);
				if (playComplete)
					playComplete = false;
				mTextProgress.setText("");
				mTextProgress.setVisibility(View.VISIBLE);

			} else if ((mPlayer.getBufferPercentage() <= 90 && mPlayer.isBuffering()) || mVideoInfo.isLive) {
				// Reached when the buffer is at or under 90 % while buffering, or for live.
				// Non-live content only waits here. For live, above 90 % without error starts
				// playback; below 90 % reloads only at 0; otherwise (exactly 90, or an error) the
				// current URL is reloaded and the error cleared.
				if (mVideoInfo.isLive) {
					LogS.i("doPauseResume", "播放：" + mVideoInfo.isLive + " , buffer_percent = " + mPlayer.getBufferPercentage());
					if (mPlayer.getBufferPercentage() > 90 && !hasError) {
						mPlayer.start();
					} else if (mPlayer.getBufferPercentage() < 90 && !hasError) {
						if (mPlayer.getBufferPercentage() == 0) {
							mPlayer.setVideoPath(mVideoInfo.getVideoUrl(getResolution()));
						}
					} else {
						if (mVideoInfo.getVideoUrl(getResolution()) != null) {
							if (hasError) {
								mPlayer.setVideoPath(mVideoInfo.getVideoUrl(getResolution()));
								hasError = false;
							}else{
								mPlayer.setVideoPath(mVideoInfo.getVideoUrl(getResolution()));
							}
						}

					}
				}
			} else {
				// Normal start hides the image ad and logs a resume if playback was paused before.
				LogS.i("doPauseResume", "开始播放----------------- ");
				mPlayer.start();
				// 去掉图片广告
				mAdImgLayout.setVisibility(View.GONE);
				isImgAdShowing = false;
				if (mLogPushManager != null) {
					if (mPauseTag) {
						mLogPushManager
								.writeToFile(StatisticUtil.generateResumeData(mVideoInfo.getVideoId(), StringUtils.generateTime(mPauseTime, true),
										StringUtils.generateTimeDuration(mPauseTime)));

					}
				}
			}
		}
		updatePausePlay();
	}

	/**
	 * Closes open lists at once without bringing back the bottom bar.
	 */
	private void resetVideoList() {
		if (video_list_wraper.getVisibility() == View.VISIBLE) {
			video_list_wraper.setVisibility(View.GONE);
			hideVideoListAnim(mVideoListButton, false);
			mVideoListButton.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		}

		if (video_down_list_wraper.getVisibility() == View.VISIBLE) {
			video_down_list_wraper.setVisibility(View.GONE);
			hideVideoDownListAnim(mBtndownload, false);
		}
	}

	/**
	 * Cancels the list and main timeouts so the controls stay while the list is open; the wrapper
	 * reports VISIBLE only when the animation ends, and no auto-close is queued.
	 */
	final void showVideoListAnim(View v) {
		mHandler.removeMessages(FADE_OUT_RELATION_LIST);
		hideBottom();
		v.setPressed(true);
		mHandler.removeMessages(FADE_OUT);
		v.setBackgroundResource(R.drawable.play_ctrl_video_list_press_bg);

		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		final Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_from_right_in);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				video_list_wraper.setVisibility(View.VISIBLE);
			}
		});

		video_list_wraper.startAnimation(animation);
	}

	/**
	 * With anim true the bottom bar returns too; in either case a new FADE_OUT is queued.
	 */
	final void hideVideoListAnim(View v, boolean anim) {
		mHandler.removeMessages(FADE_OUT_RELATION_LIST);

		if (anim) {
			showBottom();
		}
		// Queued without removing earlier FADE_OUT messages.
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
		v.setBackgroundResource(R.drawable.play_ctrl_video_list_bg);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.video_list_fade_from_right);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				video_list_wraper.setVisibility(View.GONE);
			}
		});

		video_list_wraper.startAnimation(animation);

		v.setPressed(false);
	}

	/**
	 * Unlike the episode list, the download list closes itself after 5 s through
	 * FADE_OUT_RELATION_DOWN_LIST.
	 */
	final void showVideoDownListAnim(View v) {
		mHandler.removeMessages(FADE_OUT_RELATION_DOWN_LIST);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_RELATION_DOWN_LIST, sDefaultTimeout);
		hideBottom();
		v.setPressed(true);
		mHandler.removeMessages(FADE_OUT);
		v.setBackgroundResource(R.drawable.play_ctrl_download_press_bg);

		if(downAdapter != null){
			downAdapter.notifyDataSetChanged();
		}
		final Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.video_list_from_right_in);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				video_down_list_wraper.setVisibility(View.VISIBLE);
			}
		});

		video_down_list_wraper.startAnimation(animation);
	}

	final void hideVideoDownListAnim(View v, boolean anim) {
		LogS.i(tag, "hideVideoDownListAnim --> ");
		mHandler.removeMessages(FADE_OUT_RELATION_DOWN_LIST);

		if (anim) {
			showBottom();
		}
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
		v.setBackgroundResource(R.drawable.play_ctrl_download_bg);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.video_list_fade_from_right);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				video_down_list_wraper.setVisibility(View.GONE);
			}
		});

		video_down_list_wraper.startAnimation(animation);

		v.setPressed(false);
	}

	/**
	 * Brings the bar back only while the controls count as showing.
	 */
	public void showBottom() {
		if (isShowing()) {
			final Animation downToUp = AnimationUtils.loadAnimation(mContext,
					R.anim.down_to_up_translate);
			downToUp.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playControlMainLayout.setVisibility(View.VISIBLE);
				}
			});
			playControlMainLayout.startAnimation(downToUp);
		}
	}

	/**
	 * Reused position buffer for updateResolutionPos.
	 */
	private int[] loc;
	private OnClickListener mOnClickPauseListener;

	public void setOnClickPlayListener(View.OnClickListener listener) {
		mOnClickPlayListener = listener;
	}

	public void setOnVideoAdClickListener(View.OnClickListener listener) {
		mOnVideoDetailListener = listener;
	}

	public void setVideoDetailListener(View.OnClickListener listner){
		mOnVideoDetailListener = listner;
	}

	public void setVideoListButtonClickListener(View.OnClickListener listner){
		mVideoListButtonClickListener = listner;
	}

	public void setOnFullScreenListener(View.OnClickListener listener) {
		mOnFullScreenListener = listener;
	}

	public void setOnAdFullScreenListener(View.OnClickListener listener) {
		mOnAdFullScreenListener = listener;
	}

	public void setOnBackListener(View.OnClickListener listener) {
		mOnBackListener = listener;
	}

	public void setOnClickPauseListener(View.OnClickListener listener) {
		mOnClickPauseListener = listener;
	}

	public void setOnVideoListButtononClickListener(OnClickListener listener) {
		mOnVideoListButtononClickListener = listener;
	}

	/**
	 * Player control with episode navigation added on top of ISinaMediaPlayerControl.
	 */
	public interface MediaPlayerControl extends ISinaMediaController.ISinaMediaPlayerControl {

		boolean playNextVideo();

		boolean playPreVideo();

		boolean playVideo(int which);
	}
}
