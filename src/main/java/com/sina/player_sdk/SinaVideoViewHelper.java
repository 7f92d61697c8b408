/*
 * Places a core video view and a MediaController in a caller-supplied container and plays a list
 * of VideoInfo entries, including leading ad entries, live streams and URLs that must be resolved
 * before they can play. playVideo is the central path: it stops the current item, picks the entry,
 * and either sets its URL at once or starts a VideoUrlParser or M3u8ContentParser whose callback
 * sets the path later. Listeners built in init are installed on the view once; they forward to the
 * caller's listeners while also writing statistics through LogPushManager and updating the
 * controller. Two Handlers hold the timed work: playHandler counts down ads and advances the list,
 * and timeOutHandler watches stalled buffering and sends live heartbeats. sWEIBO_DEVICE_ID must be
 * set before construction, setVideoList before playVideo, and onDestroy ends use of the instance.
 */
package com.sina.player_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.sina.player_sdk.models.M3u8Content;
import com.sina.player_sdk.models.M3u8ResolutionContent;
import com.sina.player_sdk.models.M3u8ResolutionContent.M3u8Resolution;
import com.sina.player_sdk.parsers.M3u8ContentParser;
import com.sina.player_sdk.parsers.VideoUrlParser;
import com.sina.player_sdk.parsers.VideoUrlParser.VideoParseCallBack;
import com.sina.player_sdk.widget.MediaController;
import com.sina.player_sdk.widget.MediaController.Screen;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnBufferingUpdateListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnCompletionListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnErrorListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnInfoListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnPreparedListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer.onProgressUpdateListener;
import com.sina.sinavideo.coreplayer.ISinaVideoView;
import com.sina.sinavideo.coreplayer.SinaVideoFactory;
import com.sina.sinavideo.util.AndroidUtil;
import com.sina.sinavideo.util.LogS;
import com.sina.sinavideo.util.PlayerSDKProxy;
import com.sina.sinavideo.util.StringUtils;
import com.sina.sinavideo.util.receiver.NetworkBroadcastReceiver.NetworkNotifyListener;
import com.sina.sinavideo.util.statistics.LogPushManager;
import com.sina.sinavideo.util.statistics.StatisticUtil;
import com.sina.video.utils.NetUtil;
import com.sina.video.utils.Utility;
import com.sina.video_playersdk.R;

import java.lang.reflect.Field;
import java.util.List;

public class SinaVideoViewHelper {

	/**
	 * Seconds an ad entry plays before play_next advances the list; also the starting value of the
	 * adtime countdown.
	 */
	private static final int default_adtime = 5;

	private static String TAG = "SinaVideoViewHelper";
	/**
	 * Compared in setFullScreen so the controller layout only changes when the mode actually
	 * flips.
	 */
	private boolean mIsFullScreen = false;

	
	protected ISinaVideoView mSinaVideoView; // 视频播放view
	public MediaController mMediaController; // 视频控制器

	public List<VideoInfo> mVideoList; // 播放列表
	/**
	 * Index into mVideoList; playVideo rewrites it, including the shift made when the leading ads
	 * are dropped.
	 */
	public int mCurIndex = 0; // 当前播放的视频索引
	/**
	 * Index captured when an asynchronous URL parse starts; playParsedVideo compares it with
	 * mCurIndex so a result that arrives after the user moved on is not played.
	 */
	private int mParsingIndex = 0; // 正在解析的视频

	private VideoUrlParser mVideoUrlParser;

	ViewGroup.LayoutParams mMatchParentParam;

	/**
	 * In pixels; applied as top padding of the controller only in full-screen mode.
	 */
	private int state_bar_height = 0; // 状态栏的高度

	public VideoInfo mVideoInfo; // 当前信息

	/**
	 * True until a buffering update of exactly 5 percent has been logged; nothing sets it back, so
	 * the pretime record is written at most once per helper.
	 */
	boolean firstBufferStart = true;
	/**
	 * Static and shared by every helper; initUtils throws if it is empty, so it must be assigned
	 * before any constructor runs.
	 */
	public static String sWEIBO_DEVICE_ID = null;
	private NetChangeListener mNetChangeListener;

	private ViewGroup mContainer; // 视频播放父view
	public Context mContext;

	/**
	 * Set by playVideo while firstBufferStart is still true; the start point of the pretime
	 * measurement.
	 */
	long firstBufferStartTime = 0;
	long bufferStartTime = 0;
	
	/**
	 * True only when a live m3u8 lists more than one resolution; passed to the controller to show
	 * or hide resolution switching.
	 */
	boolean suportResolution = false;
	
	/**
	 * Set by onDestroy and cleared in onPrepared; MyVideoParseCallBack checks it so parse results
	 * are dropped after destruction.
	 */
	boolean destroyed = false;

	// 测试第一帧数据
	boolean mLogFirstFrameTag = false;
	/**
	 * Timestamps kept as strings for the first-frame record: set in onPrepared and at the next
	 * buffering start and end, then written together when that buffering ends.
	 */
	String mLogFirstFrameVideoOnPreparedTime = "";
	String mLogFirstFrameVideoBufferStartTime = "";
	String mLogFirstFrameVideoBufferEndTime = "";

	// 根据一个自定义的mediacontroller初始化
	public SinaVideoViewHelper(Context context, ViewGroup container,
			ISinaVideoView sinaVideoView, MediaController mediaController) {
		mContext = context;
		// Fetched here and again in init if it is still null; every statistic write checks it for
		// null.
		mLogPushManager =  PlayerSDKProxy.getLogPushManager();
        
		// 初始化
		mContainer = container;
		mSinaVideoView = sinaVideoView;
		mMediaController = mediaController;

		// Links view and controller before init installs forwarding listeners on both; the
		// container is only stored here, and the views are added by setContainer or
		// changeContainer.
		mSinaVideoView.setMediaController(mMediaController);
		init();
	}

	// 直接根据context初始化
	public SinaVideoViewHelper(Context context) {
		mContext = context;
		// Builds the view through the factory and inflates the default controller layout; no
		// container is set, so setContainer must be called before anything shows.
		mSinaVideoView = SinaVideoFactory.getInstance().createSinaVideoView(mContext);
		
		mMediaController = (MediaController) LayoutInflater.from(mContext).inflate(
				R.layout.layout_media_controller, null);
		
		mSinaVideoView.setMediaController(mMediaController);
		
		init();
	}

	// 返回播放内核视图
	public ISinaVideoView getSinaVideoView() {
		return mSinaVideoView;
	}

	// 返回播放控制器
	public MediaController getMediaController() {
		return mMediaController;
	}

	// 设置按钮类型
	public void configMediaController(int maxERROR, int mode) {
		if (mMediaController != null) {
			mMediaController.configMediaController(maxERROR, mode);
		}
	}

	// 配置视频模式
	public void configVideoType(int type) {
		if (mSinaVideoView != null) {
			mSinaVideoView.configScaleType(type);
		}
	}

	// 改变parentView
	public void setContainer(ViewGroup p, boolean isFull) {
		if (mMediaController != null) {
			// Hides the controller without animation before its parent changes.
			mMediaController.hideAnim(false);
		}
		if (mContainer != null) { // 清空之前关联的容器
			// Removes every child of the old container, not only the two views this helper added.
			mContainer.removeAllViews();
		}

		// 开始为当前传入容器注入view
		mContainer = p;
		// A null container leaves the player no place on screen, so playback is stopped and reset
		// instead.
		if (mContainer != null) {
			// 这里如果之前的容器为null，则说明上个页面是全屏在播放
			// 获取之后要去除全屏
			mContainer.addView((View) mSinaVideoView, mMatchParentParam);
			// The video view is added first so the controller is drawn above it; both use the
			// shared match-parent params built in init.
			mContainer.addView(mMediaController, mMatchParentParam);

			setFullScreen(isFull);
		} else {
			// 暂停播放，全屏返回的时候设置，需要停止
			stopPlayAndUpdate();
		}
	}

	/**
	 * 解决某些手机上，调用mContainer.setLayoutParams时不走onConfigurationChanged方法
	 * 而是直接调用setContainer方法
	 * @param width
	 * @param height
	 */
	public void changeContainerSize(int width,int height, boolean isFull){
		if(mContainer != null){
			// Resizes the container in place instead of moving the views, then asks the video to
			// lay out again for the new size.
			LayoutParams lp =  mContainer.getLayoutParams();
			lp.width = width;
			lp.height = height;
			mContainer.setLayoutParams(lp);
			mSinaVideoView.requestVideoLayout();
			
			setFullScreen(isFull);
		}	
	}
	
	/**
	 * 解决某些手机上，调用mContainer.setLayoutParams时不走onConfigurationChanged方法 而是直接调用setContainer方法
	 * 这里如果设置为全屏时，最好是设置，屏幕横竖屏切换的监听。
	 * @param p
	 * @param isFull
	 */
	public void changeContainer(ViewGroup p, boolean isFull) {

		// Called before the views leave the old container.
		mSinaVideoView.beginChangeParentView(); // 开始保存当前声效和记录
		if (mContainer != null) { // 清空之前关联的容器
			mContainer.removeAllViews();
		}

		// 开始为当前传入容器注入view
		mContainer = p;

		if (mContainer == null) {
			// 暂停播放，全屏返回的时候设置，需要停止
			stopPlayAndUpdate();
			mSinaVideoView.endChangeParentView(); // 结束保存当前声效记录
		} else {
			// 这里如果之前的容器为null，则说明上个页面是全屏在播放
			// 获取之后要去除全屏
			mContainer.addView((View) mSinaVideoView, mMatchParentParam);
			mContainer.addView(mMediaController, mMatchParentParam);

			setFullScreen(isFull);
		}
	}

	// 清空容器
	public void clearContainer(boolean isFinish) {
		// With isFinish false the item is paused and suspended so it can be resumed later; with
		// true it is stopped and its URL cleared. Either way mContainer is null afterwards.
		if (!isFinish) { // 如果不需要结束
			mSinaVideoView.pause();
			mSinaVideoView.suspend();
			mMediaController.stopUpdateMessage();
		} else {
			stopPlayAndUpdate();
		}

		if (mContainer != null) {
			mContainer.removeAllViews();
		}
		mContainer = null;
	}

	// 停止并归零
	final void stopPlayAndUpdate() {

		if (mSinaVideoView != null) {
			// 播放中退出
			if (mSinaVideoView.getCurrentPosition() < mSinaVideoView
					.getDuration()) {

				LogS.i("log_statistic",
						"generatePlayEndData user_close");

				if (mLogPushManager != null) {
					mLogPushManager.writeToFile(StatisticUtil
							.generatePlayEndData(
									mVideoInfo.getVideoId(),
									"userclose"));
				}
			}

			mSinaVideoView.stopPlayback();
			// Clearing the URI after stopping leaves the view with no source until playVideo sets
			// a new path.
			mSinaVideoView.setVideoURI(null);
		}
		if (mMediaController != null) {
			mMediaController.stopUpdateMessage();
			mMediaController.resetVideoInfo();
		}
	}

	/**
	 * Receives onAdPlayComplete when the leading ads are dropped and onVideoPlayComplete when the
	 * last on-demand entry completes.
	 */
	public OnAdPlayComplettionListener mOnAdPlayComplettionListener;

	public void setOnAdPlayComplettionListener(
			OnAdPlayComplettionListener listener) {
		mOnAdPlayComplettionListener = listener;
	}

	/**
	 * 设置准备监听
	 * 
	 * @param listener
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		// The setters only store the caller's listener; the wrappers built in init read these
		// fields on each event, so a listener may be set before or after playback starts.
		mOnPreparedListener = listener;
	}

	/**
	 * 表示视频播放完毕监听
	 * 
	 * @param listener
	 */
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	/**
	 * 表示播放出错监听
	 * 
	 * @param listener
	 */
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	/**
	 * 表示缓冲发生变化监听
	 * 
	 * @param listener
	 */
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	/**
	 * 表示进度变化
	 * 
	 * @param listener
	 */
	public void setOnProgressUpdateListener(onProgressUpdateListener listener) {
		mOnProgressUpdateListener = listener;
	}

	/**
	 * 设置Info信息
	 * 
	 * @param listener
	 */
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	/**
	 * 设置是否竖屏状态监听
	 * 
	 * @param listener
	 */
	public void setVisibleChangeListener(
			MediaController.OnVisibleChangeListener listener) {
		mOnVisibleChangeListener = listener;
	}

	/**
	 * 设置全屏监听
	 * 
	 * @param listener
	 */
	public void setFullscreenListener(OnClickListener listener) {
		mOnFullScreenListener = listener;
	}

	/**
	 * 设置后退监听
	 * 
	 * @param listener
	 */
	public void setBackListener(OnClickListener listener) {
		mOnBackListener = listener;
	}

	/**
	 * 自定按钮列表
	 */
	public void setButtonList(ButtonType[] list) {
		if (mMediaController != null) {
			mMediaController.setButtonList(list);
		}
	}

	/**
	 * 设置各监听器接口
	 */
	private OnPreparedListener mPreparedListener;
	/**
	 * These fields hold the wrappers installed on the view and controller in init; the
	 * mOn*Listener fields below hold the caller's listeners they forward to.
	 */
	protected OnCompletionListener mCompletionListener;
	private OnInfoListener mInfoListener;
	private OnBufferingUpdateListener mBufferingUpdateListener;
	private com.sina.sinavideo.coreplayer.ISinaMediaPlayer.OnErrorListener mErrorListener;
	private onProgressUpdateListener mProgressUpdateListener;

	OnPreparedListener mOnPreparedListener;
	public OnCompletionListener mOnCompletionListener;
	OnInfoListener mOnInfoListener;
	OnBufferingUpdateListener mOnBufferingUpdateListener;
	OnErrorListener mOnErrorListener;
	onProgressUpdateListener mOnProgressUpdateListener;
	MediaController.OnVisibleChangeListener mOnVisibleChangeListener;
	OnClickListener mOnFullScreenListener;
	OnClickListener mOnBackListener;

	/**
	 * 这里设置声音响应事件
	 * 
	 * @param event
	 *            声音事件
	 */
	public void onSoundEvent(int event) {
		if (mMediaController != null) {
			mMediaController.onSoundEvent(event);
		}
	}

	private void initUtils() {
		// An empty or null device id stops construction with a NullPointerException.
		if (TextUtils.isEmpty(sWEIBO_DEVICE_ID)) {
			throw new NullPointerException("请在Application"
					+ "中对sWEIBO_DEVICE_ID赋值为weibo设备ID!");
		}

		// 初始化统计
		StatisticUtil.init(mContext, sWEIBO_DEVICE_ID);

		// utility
		Utility.init(mContext);
		// Results are discarded; these calls run for their effect inside Utility.
		Utility.getNetWorkType(mContext);
		Utility.getMobileModel();
		Utility.getOSVersionInfo();
		Utility.getAvailableNetWorkInfo(mContext);
		Utility.getVersionName(mContext);
		Utility.getResolution();
	}

	private void init() {
		
		// The context constructor does not fetch the manager, so it is fetched here.
		if(mLogPushManager == null){
			mLogPushManager = PlayerSDKProxy.getLogPushManager();
		}
		
		initUtils();
		initStateBarHeight(mContext);

		// Created on the constructing thread; resume posts its delayed start on it.
		mHandler = new Handler();

		mMediaController
				.setOnFullScreenListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnFullScreenListener != null) {
							mOnFullScreenListener.onClick(v);
						}
					}
				});

		mMediaController
				.setOnBackListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnBackListener != null) {
							mOnBackListener.onClick(v);
						}
					}
				});

		mMediaController
				.setVisibleChangeListener(new MediaController.OnVisibleChangeListener() {
					@Override
					public void onVerticalShown() {
						if (mOnVisibleChangeListener != null) {
							mOnVisibleChangeListener.onVerticalShown();
						}
					}

					@Override
					public void onHorizontalShown() {
						if (mOnVisibleChangeListener != null) {
							mOnVisibleChangeListener.onHorizontalShown();
						}
					}

					@Override
					public void onHidden() {
						if (mOnVisibleChangeListener != null) {
							mOnVisibleChangeListener.onHidden();
						}
					}
				});

		mMatchParentParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Network notifications are registered only for Activity contexts, once per helper;
		// onDestroy removes the listener.
		if (mContext instanceof Activity) {
			if (mNetChangeListener == null) {
				mNetChangeListener = new NetChangeListener();
				PlayerSDKProxy.addListener(mNetChangeListener);
			}
		}

		// 播放完毕监听
		mCompletionListener = new OnCompletionListener() {
			@Override
			public void onCompletion() {

				LogS.i("demo", "onCompletion ------> ");

				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion();
				}

				// A live stream reaching completion is put into the controller's error state.
				if (mVideoInfo.isLive) { // 如果是直播
					if (mMediaController != null) {
						mMediaController.setHasError(true);
					}
				}

				if (mMediaController != null) {
					mMediaController.stopUpdateMessage();
				}
				// Pending ad countdown and auto-advance are cancelled so they cannot fire after
				// the item has ended.
				playHandler.removeMessages(set_ad_time);
				playHandler.removeMessages(play_next);

				// 如果不是广告
				if (!mVideoInfo.isAd) {
					if (mMediaController != null) {
						if (!mVideoInfo.isLive) {
							mMediaController.setPlayComplete(true);
						}
					}
				}

				// On-demand items move to the next entry and log "timeover"; after the last entry
				// the ad-completion listener gets onVideoPlayComplete. Live streams instead show
				// loading and queue a 30-second check_live_time_out that shows a tip if the stream
				// is still not playing.
				if (!mVideoInfo.isLive) { // 非直播
					// 如果当前不是最后一个
					if (mCurIndex < mVideoList.size() - 1) {
						if (mLogPushManager != null) {
							mLogPushManager
							.writeToFile(StatisticUtil
									.generatePlayEndData(
											mVideoInfo
													.getVideoId(),
											"timeover"));
						}

						playNextVideo();
					} else {
						if (mOnAdPlayComplettionListener != null) {
							mOnAdPlayComplettionListener
									.onVideoPlayComplete();

						}
					}

					if (mMediaController != null) {
						mMediaController.hideRestTime();
					}

				} else { // 直播
					if (mMediaController != null) {
						mMediaController.showLoading();
					}
					timeOutHandler.sendEmptyMessageDelayed(
							check_live_time_out,
							30 * 1000);
				}
			}
		};

		// 准备播放
		mPreparedListener = new OnPreparedListener() {
			@Override
			public void onPrepared() {
				
				StatisticUtil.generateSessionTime();
				
				// Any pending heartbeat is removed before a new one is sent, so a second prepare
				// does not start a second repeating chain.
				if (mVideoInfo != null && mVideoInfo.isLive) { // 如果是直播，添加心跳
					timeOutHandler.removeMessages(live_heart_beat);
					timeOutHandler
							.sendEmptyMessage(live_heart_beat);
				}
				
				destroyed = false;

				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared();
				}

				Log.e("progress", "dura = " + mSinaVideoView.getDuration());

				// 不同播放情况设置不同的缓冲区大小
				int d = (int) (mSinaVideoView.getDuration() / 1000);

				if (d < 10) {
					mSinaVideoView
							.setBufferSize(65536);
				} else if (d < 30) {
					mSinaVideoView
							.setBufferSize(262144);
				} else if (d < 60) {
					mSinaVideoView
							.setBufferSize(524288);
				} else {
					mSinaVideoView
							.setBufferSize(1048576);
				}

				// 第一帧测试
				mLogFirstFrameTag = true;
				mLogFirstFrameVideoOnPreparedTime = "" + System.currentTimeMillis();

				if (mLogPushManager != null) {
					String type = "live";
					if (!mVideoInfo.isLive) {
						type = "nolive";
					}
					mLogPushManager.writeToFile(StatisticUtil
							.generateBaseInfoData(mVideoInfo.getVideoId(), type));
				}

				if (mLogPushManager != null) {
					mLogPushManager.writeToFile(StatisticUtil
							.generateStartPlayerModuleData(
									mVideoInfo.getVideoId(),
									"" + mVideoList.size()));
				}

				if (mLogPushManager != null) {
					mLogPushManager.writeToFile(StatisticUtil
							.generatePlayVideoOperationData(mVideoInfo
									.getVideoId(), mVideoInfo.title,
									mVideoInfo.getVideoUrl(mMediaController.getResolution())));
				}

				// prepared(true) is the only call that passes true; the paths that set a new URL
				// call prepared(false) before the player is ready.
				if (mMediaController != null) {
					mMediaController.prepared(true);
					mMediaController.setPlayComplete(false);
				}
			}
		};

		// info 信息
		mInfoListener = new OnInfoListener() {
			@Override
			public boolean onInfo(int what, int extra) {
				if (mOnInfoListener != null) {
					mOnInfoListener.onInfo(what, extra);
				}
				
				// Resolution 0, 1 and 2 map to the codes sd, hd and xhd used in the high-ping
				// records; any other value leaves the code empty.
				String code = "";
		        switch(mMediaController.getResolution()) {
		        case 0: // 标清
		        	code = "sd";
		        	break;

		        case 1: // 高清
		        	code = "hd";
		        	break;

		        case 2: // 超清
		        	code = "xhd";
		        	break;
		        default:
		        break;
		        }
		        
				if (what == 701) { // 表示进入卡段,不具体识别为哪一种卡段
					Log.i("demo", "onInfo --> MEDIA_INFO_BUFFERING_START");

					// Only the first buffering cycle after prepare records its start time.
					if (mLogFirstFrameTag) {
						mLogFirstFrameVideoBufferStartTime = ""
								+ System.currentTimeMillis();
					}

					// Live items report the wall-clock time as position and "0" as duration;
					// on-demand items report the controller's position and its duration in
					// seconds.
					if (mMediaController.getLogHighPingTag()
							&& mLogPushManager != null) {
						mLogPushManager.writeToFile(StatisticUtil
								.generateHighPingStartData(
										mVideoInfo.getVideoId(),
										mVideoInfo.isLive ? StringUtils
												.generateTime(
														System.currentTimeMillis(),
														false)
												: mMediaController
														.getCurrentVideoPosition(),
												mVideoInfo.isLive ? "0"
														: (mMediaController
																.getDuration() / 1000)
																+ "", 
										code,
										StringUtils
										.generateTime(
												System.currentTimeMillis(),
												true)));
					}

					// Kept for the high-ping end record, which reports the stall length as now
					// minus this value, in milliseconds.
					bufferStart = System.currentTimeMillis();

					if (mMediaController != null && mSinaVideoView.isBuffering()) {
						mMediaController.showLoading();
					}

					// Arms the stall check only while a network is connected; the delay is
					// video_time_out, 30 seconds or 40 for live, and buffering end or pause
					// removes it.
					if (NetUtil.isConnected(mContext)) {
						timeOutHandler.sendEmptyMessageDelayed(
								net_time_out, video_time_out);
					}
					
				} else if (what == 702) { // 表示卡段结束
					Log.i("demo", "onInfo --> MEDIA_INFO_BUFFERING_END");

					timeOutHandler.removeMessages(net_time_out);

					// Completes the first-frame record: with prepare at t, buffering start at
					// t+200 and end at t+900, all three timestamps go into one record and the tag
					// is cleared so later stalls do not repeat it.
					if (mLogFirstFrameTag) {
						mLogFirstFrameVideoBufferEndTime = ""
								+ System.currentTimeMillis();

						mLogFirstFrameTag = false;

						if (mLogPushManager != null) {
							mLogPushManager
									.writeToFile(StatisticUtil
											.generateFirstFrameData(
													mVideoInfo.getVideoId(),
													mVideoInfo.isLive ? "0"
															: (mMediaController
																	.getDuration() / 1000)
																	+ "",
													mLogFirstFrameVideoOnPreparedTime,
													mLogFirstFrameVideoBufferStartTime,
													mLogFirstFrameVideoBufferEndTime));
						}
					}

					if (mMediaController.getLogHighPingTag()) {

						if (mLogPushManager != null) {
							String duration = String.valueOf(System
									.currentTimeMillis()
									- bufferStart);

							mLogPushManager
									.writeToFile(StatisticUtil
											.generateHighPingEndData(
													mVideoInfo.getVideoId(),
													mVideoInfo.isLive ? StringUtils
															.generateTime(
																	System.currentTimeMillis(),
																	false)
															: mMediaController
																	.getCurrentVideoPosition(),
															mVideoInfo.isLive ? "0"
																	: (mMediaController
																			.getDuration() / 1000)
																			+ "",
																					code,
																					StringUtils
																					.generateTime(
																							System.currentTimeMillis(),
																							true), 
																					duration));
						}
					}

					// From here on the following buffering cycles write high-ping start and end
					// records, and the shown download speed is reset to 0.
					mMediaController.setLogHighPingTag(true);
					mMediaController.updateDownloadSpeed(0);

					if (mMediaController != null) {
						mMediaController.removeLoading();
						mMediaController.hideTip();
					}
					timeOutHandler.removeMessages(net_time_out);// 加载完,就取消
					
				} else if (what == 1) { // 播放失败
					if (mLogPushManager != null) {
						mLogPushManager
								.writeToFile(StatisticUtil
										.generatePlayFailData(
												mVideoInfo.getVideoId(),
												null, null, null));
					}
				} else if (what == 901) { // 下载速度
					if (mMediaController != null && mSinaVideoView.isBuffering()) {
						mMediaController.updateDownloadSpeed(extra);
					}
				}
				// Returns false for every event.
				return false;
			}
		};

		// 缓冲监听
		mBufferingUpdateListener = new OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(int percent) {

				// Fires only for an update of exactly 5 percent; the time since
				// firstBufferStartTime is logged in seconds, so 2350 ms gives "2.35".
				if (firstBufferStart) {

					if (percent == 5) {
						if (mLogPushManager != null) {
							long firstBufferFinishTime = System
									.currentTimeMillis();

							double currentTime = (double) firstBufferFinishTime
									- firstBufferStartTime;

							double pretime = currentTime / 1000; // 单位为秒

							mLogPushManager
									.writeToFile(StatisticUtil
											.generatePretimeData(
													mVideoInfo.getVideoId(),
													String.valueOf(pretime)));
						}

						firstBufferStart = false;
					}
				}

				if (mOnBufferingUpdateListener != null) {
					mOnBufferingUpdateListener.onBufferingUpdate(percent);
				}

				// 如果变化了就隐藏timeout2
				if (lastPercent != percent) {
					lastPercentTime = System.currentTimeMillis();
					lastPercent = percent;
					// 将loading隐藏和隐藏timeout2
					timeOutHandler.removeMessages(check_live_time_out);
				} else {
					if (mVideoInfo.isLive && mSinaVideoView.isBuffering()) {
						timeOutHandler.sendEmptyMessageDelayed(
								check_live_time_out,
								check_live_time_gap);
					}
				}

				// The loading percentage on the controller is only updated while the view reports
				// it is buffering.
				if (mMediaController != null && mSinaVideoView.isBuffering()) {
					mMediaController.updateProgressPercent(percent);
				}
			}
		};

		// 错误监控
		mErrorListener = new OnErrorListener() {

			@Override
			public boolean onError(int what, int extra) {

				if (mOnErrorListener != null) {
					mOnErrorListener.onError(what, extra);
				}

				if (mLogPushManager != null) {
					mLogPushManager.writeToFile(StatisticUtil
							.generatePlayFailData(mVideoInfo.getVideoId(),
									null, String.valueOf(what),
									String.valueOf(extra)));
				}

				if (mMediaController != null) {
					mMediaController.removeLoading();
					mMediaController.setHasError(true);
				}

				if (mMediaController != null) {
					mMediaController.hide();
				}

				// The message is first chosen from extra, then what equal to 1 or 100 replaces it;
				// for what 1 on a live item the text depends on whether a network is connected.
				// Unlisted codes leave the message empty.
				String msg = "";
				if (extra == -1004) {
					msg = mContext.getString(R.string.network_exist_exception);
				} else if (extra == -1007) {
					msg = "Bitstream is not conforming to the related coding standard or file spec";
				} else if (extra == -1010) {
					msg = "不支持的媒体";
				} else if (extra == -110) {
					msg = mContext.getString(R.string.network_timeout);
				} else if (extra == 200) {
					msg = mContext.getString(R.string.network_exist_exception);
				}

				if (what == 1) {
					if (mVideoInfo.isLive) {
						if (NetUtil.isConnected(mContext)) {
							msg = "对不起，该视频暂时无法播放 " + what;
						} else {
							msg = "网络不给力，请您检查网络";
						}
					} else {
						msg = "对不起，该视频暂时无法播放 " + what;
					}
				} else if (what == 100) {
					msg = "对不起，该视频暂时无法播放 " + what;
				}

				if (mMediaController != null) {
					mMediaController.showTip2(msg);
				}

				Log.i("demo", "onError --> what: " + what + " , extra : "
						+ extra);
				// Returns false for every error, after the controller has been put into its error
				// state and hidden.
				return false;
			}
		};

		// 进度变化监听
		mProgressUpdateListener = new onProgressUpdateListener() {

			@Override
			public void onProgressUpdate(long cur, long total) {
				if (mOnProgressUpdateListener != null) {
					mOnProgressUpdateListener.onProgressUpdate(cur, total);
				}
			}
		};

		// The wrappers are installed once; later setter calls change only the targets they forward
		// to.
		mSinaVideoView.setOnCompletionListener(mCompletionListener);
		mSinaVideoView.setOnPreparedListener(mPreparedListener);
		mSinaVideoView.setOnInfoListener(mInfoListener);
		mSinaVideoView.setOnBufferingUpdateListener(mBufferingUpdateListener);
		mSinaVideoView.setOnErrorListener(mErrorListener);
		mMediaController.setProgressChangeListener(mProgressUpdateListener);
	}

	/**
	 * 获取状态栏的高度
	 * 
	 * @param context
	 */
	private void initStateBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			// Reads the status_bar_height resource id by reflection from the platform's internal
			// dimen class, then resolves that id to pixels.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			state_bar_height = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			// Fallback of 25 dp: at densityDpi 480 this is 480 / 160 * 25 = 75, plus 0.5 before
			// truncation, giving 75 px.
			state_bar_height = (int) (0.5 + context.getResources()
					.getDisplayMetrics().densityDpi / 160.0F * 25);
			e1.printStackTrace();
		}
	}

	// 销毁
	public void onDestroy() {
		
		// Set first so a parse result arriving during teardown is ignored.
		destroyed = true;
		
		timeOutHandler.removeMessages(net_time_out);
		timeOutHandler.removeMessages(check_live_time_out);
		timeOutHandler.removeMessages(live_heart_beat);

		if (mMediaController != null) {
			mMediaController.onDestroy();
		}

		// Runs before the references below are cleared, since it needs both view and controller.
		stopPlayAndUpdate();

		// From here the helper holds no view or controller; methods that null-check them do
		// nothing afterwards.
		mSinaVideoView = null;
		mMediaController = null;

		PlayerSDKProxy.removeListener(mNetChangeListener);
		mNetChangeListener = null;

		mOnCompletionListener = null;
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnProgressUpdateListener = null;
	}

	/**
	 * 设置播放列表
	 * 
	 * @param videoList
	 */
	private int mAdcount;
	/**
	 * mAdcount counts the leading ad entries of the list and mDestOffset is the index, in the list
	 * after those ads are removed, where playback continues.
	 */
	private int mDestOffset;

	public void setVideoList(List<VideoInfo> videoList, int adcount,
			int destOffset) {
		mVideoList = videoList;
		mAdcount = adcount;
		mDestOffset = destOffset;

		// Replacing the list stops the current item; nothing starts until playVideo is called.
		stopPlayAndUpdate();

		if (mMediaController != null && videoList != null) {
			mMediaController.setVideoList(videoList);
		}
	}

	/**
	 * 获取播放列表
	 */
	public List<VideoInfo> getVideoList() {
		return mVideoList;
	}

	/**
	 * 获取当前的视频信息
	 */
	public VideoInfo getCurrentVideoInfo() {
		return mVideoInfo;
	}

	/**
	 * 表示视频播放完毕监听
	 */
	public interface OnAdPlayComplettionListener {
		void onAdPlayComplete();

		void onVideoPlayComplete();
	}

	private boolean mIsPlayingAd;

	/**
	 * 设置广告模式,播放第一条前配置,也是用于判断是否有广告，如果没有广告这里全部为false
	 * 
	 * @param isAd
	 */
	public void setAdmode(boolean isAd) {
		// Read by pause and resumePlayad to decide whether the ad countdown must be stopped and
		// restarted.
		mIsPlayingAd = isAd;

		if (mMediaController != null) {
			mMediaController.setAdmode(isAd);
		}
	}

	/**
	 * Message codes for timeOutHandler; play_next and set_ad_time below belong to playHandler, so
	 * equal numbers in the two handlers do not collide.
	 */
	private static final int net_time_out = 1;
	protected static final int check_live_time_out = 3;
	protected static final long check_live_time_gap = 30 * 1000;
	private static final int live_heart_beat = 5;

	private static final long video_normal_time_out = 30 * 1000;
	private static final long video_live_time_out = 40 * 1000;

	/**
	 * Static, so the value set by the latest playVideo in any helper applies to all helpers.
	 */
	static long video_time_out = video_normal_time_out;

	private Handler mHandler;
	protected static final int play_next = 1;
	protected static final int set_ad_time = 2;

	// 广告时间进度
	int adtime = default_adtime;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the helper; timeOutHandler below works the same way.
	 */
	public Handler playHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case play_next:
				playNextVideo();
				break;

			case set_ad_time:
				if (mMediaController != null) {
					// Shows the remaining seconds, then requeues itself every second; adtime
					// counts down to 0 and stays there, and the message repeats until
					// onCompletion, a pause during an ad or the start of another ad removes it.
					mMediaController.setAdtime(adtime);
					playHandler.sendEmptyMessageDelayed(set_ad_time, 1000);
					adtime--;
					adtime = adtime < 0 ? 0 : adtime;
				}
				break;

			default:
				break;
			}
		}
	};

	// 判断是否超时仍在缓冲，超时的话提示网络问题，直播则重新连接
	public Handler timeOutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**第一种卡段的处理**/
			case net_time_out:
				if(mSinaVideoView != null){
					
					//如果这个和上一个缓冲相差1以下,或者缓冲长时间没有变化,则认为是网络不好
					int curPercent = mSinaVideoView.getBufferPercentage();
					Log.i("helper", "bufferPercent = "+bufferPercent+" , curPercent = "+curPercent);
					long current = System.currentTimeMillis();
					// True when the buffer has not grown since the percentage saved at the
					// previous check, or when it has not changed since the last buffering update
					// and that update is at least video_time_out old. Example: saved 40 and
					// current 40 gives the network warning, and no further check is queued.
					if(Math.abs((curPercent - bufferPercent)) < 1 
							|| (Math.abs(curPercent - lastPercent) < 1) && (current - lastPercentTime >= video_time_out)){
					
						//网络不给力		
						if (mMediaController != null) {
							mMediaController.showTip2("网络异常，请您检查网络后重试");
						}
					
					}else if(curPercent < 100){
						//否则的话 就认为是网络问题
						//如果是直播,断流后播放不出来,则按当前清晰度重新连接
						if (mVideoInfo.isLive) {
							
							if(mMediaController != null){
								mMediaController.showTip2("网络不给力，正在为您重连");
							}
							
							// Live reconnect: stops the stream, then sets the URL for the
							// controller's current resolution again.
							stopPlayAndUpdate();
							
							String videoUrl = mVideoInfo.getVideoUrl(mMediaController.getResolution());
							mSinaVideoView.setVideoPath(videoUrl);
							
						} else {
							if (mMediaController != null) {
								mMediaController.showTip2("您的网络不给力");
							}
							
							// On-demand items re-arm the same check for another video_time_out
							// period.
							sendEmptyMessageDelayed(net_time_out, video_time_out);
						}
						
						// Saved for comparison at the next check.
						bufferPercent = mSinaVideoView.getBufferPercentage();
					}
					
				}
				break;

			case check_live_time_out: {
				// 直播超时断流
				if (mMediaController != null && mVideoInfo != null
						&& mVideoInfo.isLive) {
					// Shows the tip only if the live stream is still not playing when the check
					// fires.
					if (!mSinaVideoView.isPlaying()) {
						mMediaController.showTip2("网络异常，请您检查网络后重试");
					}
				}

				break;
			}

			case live_heart_beat: {
				// 设置心跳
				if (mLogPushManager != null) {
					mLogPushManager.writeToFile(StatisticUtil
							.generateLiveVideoHeartBeatData(mVideoInfo
									.getVideoId()));
				}

				// Repeats every 300 seconds until onDestroy removes it or onPrepared restarts it.
				timeOutHandler.sendEmptyMessageDelayed(live_heart_beat,
						300 * 1000);
				break;
			}
			}
		}
	};

	/**
	 * Captured in pause so resume knows whether an on-demand item should start again.
	 */
	private boolean mLastIsPlaying;
	private long mDuration;
	/**
	 * Time of the last pause; resume uses it as the id of its statistic record and resets it to 0,
	 * so a resume without a prior pause logs nothing.
	 */
	private long enterId = 0;
	/**
	 * bufferPercent is read and written only by the net_time_out check; lastPercent and
	 * lastPercentTime change on every buffering update whose percentage differs.
	 */
	int bufferPercent;
	int lastPercent;
	long bufferStart;
	long lastPercentTime;
	LogPushManager mLogPushManager;

	private void setFullScreen(boolean isFull) {
		if (mIsFullScreen != isFull) {
			mIsFullScreen = isFull;

			if (mMediaController != null) {
				mMediaController.dismissWindow();
				if (mIsFullScreen) {
					mMediaController.setDefaultScreen(Screen.Horizontal);
					// Full screen uses the horizontal layout padded by the status bar height;
					// otherwise the vertical layout with no padding.
					mMediaController.setPaddingTop(state_bar_height);
				} else {
					mMediaController.setDefaultScreen(Screen.Vertical);
					mMediaController.setPaddingTop(0);
				}
			}
		}
	}

	/**
	 * 播放下一个视频
	 */
	public boolean playNextVideo() {
		// Returns false when there is no next entry, because playVideo rejects indexes out of
		// range.
		return playVideo(mCurIndex + 1);
	}

	/**
	 * 前一个视频
	 */
	public boolean playPreVideo() {
		return playVideo(mCurIndex - 1);
	}

	/**
	 * 播放指定序列视频
	 * 
	 * @param index
	 */
	public boolean playVideo(int index) {
		boolean canPlay = false;

		// A missing view or list, or an index outside 0 to size-1, returns false and leaves
		// current playback untouched.
		if (mSinaVideoView != null && mVideoList != null && index >= 0
				&& index <= mVideoList.size() - 1) {
			mCurIndex = index;
			if (firstBufferStart) {
				firstBufferStartTime = System.currentTimeMillis();
			}
			// The old item is stopped first, and the view stays hidden until a new path is set.
			stopPlayAndUpdate();

			((View) mSinaVideoView).setVisibility(View.GONE);

			if (mMediaController != null) {
				mMediaController.hideAnim(false);
				mMediaController.removeLoading();
			}

			VideoInfo playInfo = mVideoList.get(index);

			LogS.d(TAG, "Play Index " + index);

			if (playInfo != null) {
				LogS.d(TAG, "Video Info " + playInfo.playUrl);
				// The controller first shows this entry; after ad removal it is updated again
				// below with the entry actually played.
				mMediaController.setVideoInfo(playInfo);
			}

			if (playInfo != null) {
				mVideoInfo = playInfo;

				// First non-ad entry at index mAdcount: the ads are removed from the front and
				// playback jumps to mDestOffset. Example: list [ad, ad, v0, v1], mAdcount 2,
				// mDestOffset 1: playVideo(2) reaches v0, the list becomes [v0, v1], and index 1,
				// v1, plays.
				if (!mVideoInfo.isAd && mCurIndex == mAdcount) {

					for (int i = 0; i < mAdcount; i++) {
						mVideoList.remove(0);
						mCurIndex--;
					}

					if (mAdcount > 0 && mOnAdPlayComplettionListener != null) {
						mOnAdPlayComplettionListener.onAdPlayComplete(); // 广告播放完毕
					}

					mCurIndex = mDestOffset;
					mAdcount = 0;
					playInfo = mVideoList.get(mDestOffset);
				} else if (playInfo.isAd) { // 开始播放广告
					adtime = default_adtime;
					playHandler.removeMessages(set_ad_time);
					playHandler.sendEmptyMessage(set_ad_time);
					playHandler.sendEmptyMessageDelayed(play_next,
							1000 * default_adtime);
				}
			}

			if (playInfo != null) {
				mMediaController.setVideoInfo(playInfo);
				mVideoInfo = playInfo;

				if (mMediaController != null) {
					setAdmode(mVideoInfo.isAd);
					mMediaController.setALive(mVideoInfo.isLive);
					// Picks the stall timeout for this entry before any buffering starts.
					video_time_out = mVideoInfo.isLive ? video_live_time_out
							: video_normal_time_out;

					mMediaController.setTitle(playInfo.title);
					mMediaController.initProgress();
				}

				if (!mVideoInfo.isLive) { // 不是直播
					// 未解析的URL需要解析
					if (TextUtils.isEmpty(playInfo.finalPlayUrl)
							&& !AndroidUtil.isLocalUrl(playInfo.playUrl)) {
						mParsingIndex = mCurIndex;
						if (mVideoUrlParser != null) {
							// Cancels a parse still running for an earlier selection.
							mVideoUrlParser.cancel();
						}
						mVideoUrlParser = new VideoUrlParser(
								new MyVideoParseCallBack(playInfo),
								playInfo.getVideoId());
						mVideoUrlParser.startParser(playInfo.playUrl);
					} else {
						// Already resolved or local: a local playUrl is copied to finalPlayUrl,
						// otherwise finalPlayUrl is used when present and playUrl when it is null.
						playInfo.setParsed(true);

						if (AndroidUtil.isLocalUrl(playInfo.playUrl)) {
							playInfo.finalPlayUrl = playInfo.playUrl;
						}
						String playUrl = playInfo.finalPlayUrl == null ? playInfo.playUrl
								: (playInfo.finalPlayUrl);

						mSinaVideoView.setVideoPath(playUrl);

						((View) mSinaVideoView).setVisibility(View.VISIBLE);
						if (mMediaController != null) {
							mMediaController.showLoading();
							LogS.i("demo",
									"prepared 111111111");
							mMediaController.prepared(false);
						}
					}
				} else { // 是直播
					mMediaController.showLoading();
					
					// Live entries without a resolution list are first parsed as m3u8 and handled
					// in urlParserListener; with a list, the URL for the controller's resolution
					// plays at once.
					if (mVideoInfo.urlList == null || mVideoInfo.urlList.size() == 0) {
						M3u8ContentParser parser = new M3u8ContentParser(
								urlParserListener, mVideoInfo.getVideoId());
						parser.startParserM3u8(playInfo.playUrl);

						LogS.d("Demo", "info.playUrl " + playInfo.playUrl);
					} else {
						String videoUrl = playInfo.getVideoUrl(mMediaController.getResolution());
						mSinaVideoView.setVideoPath(videoUrl);

						((View) mSinaVideoView).setVisibility(View.VISIBLE);
						if (mMediaController != null) {
							mMediaController.showLoading();
							LogS.i("demo",
									"prepared 111111111");
							mMediaController.prepared(false);
						}
					}
				}

				// True once an entry is set up, even while its URL is still being parsed.
				canPlay = true;
			}
		}

		return canPlay;
	}

	// 直播m3u8地址解析
	private M3u8ContentParser.M3u8ParserListener urlParserListener = new M3u8ContentParser.M3u8ParserListener() {
		@Override
		public void onParcelResult(String url, M3u8Content content) {
			Log.i("demo","onParcelResult : url : " + url);
			// When view or controller is gone the result is dropped, with a tip only if the
			// controller still exists.
			if (mSinaVideoView == null || mMediaController == null) {
				if(mMediaController != null)
			      mMediaController.showTip2("直播地址解析错误");
				return;
			}

			if (content != null) {
				// Type 2 is handled as a multi-resolution list and type 0 as a plain stream; other
				// types and null content leave playback unchanged.
				if (content.getType() == 2) { // 多清晰度
					Log.i("demo","class_name = "+content.getClass().getSimpleName());
					
					if (content instanceof M3u8ResolutionContent) {
						
						List<M3u8Resolution> r_list = ((M3u8ResolutionContent) content).getResolutionList();
						int s = r_list.size();
						
						// More than one entry enables resolution switching; a single entry also
						// sets the controller's resolution to that entry's type before getVideoUrl
						// looks it up.
						suportResolution = s > 1;
						mVideoInfo.setUrlList(r_list);
						
						if(s == 1 && mMediaController != null){
							mMediaController.setResolution(r_list.get(0).mResolutionType);
						}
						
						String videoUrl = mVideoInfo.getVideoUrl(mMediaController.getResolution());
						mSinaVideoView.setVideoPath(videoUrl);
						
					} else {
						// Type-2 content that is not an M3u8ResolutionContent plays the entry's
						// original playUrl.
						if (mSinaVideoView != null) {
							mSinaVideoView.setVideoPath(mVideoInfo.playUrl);
						}
					}

					if (mSinaVideoView != null) {
						((View) mSinaVideoView).setVisibility(View.VISIBLE);
					}
					if (mMediaController != null) {
						mMediaController.showLoading();
						LogS.i("demo",
								"prepared 33333333");
						mMediaController.prepared(false);
						mMediaController.setSuportResolution(suportResolution);
					}

				} else if (content.getType() == 0) { // 普通的
					suportResolution = false;
					mVideoInfo.setParsed(true);

					mMediaController.setSuportResolution(suportResolution);// 这里多加一个影藏
					mSinaVideoView.setVideoPath(mVideoInfo.playUrl);
					((View) mSinaVideoView).setVisibility(View.VISIBLE);

					if (mMediaController != null) {
						mMediaController.showLoading();
						Log.i("demo", "prepared 33333333");
						mMediaController.prepared(false);
					}
				}
			}
		}
	};

	/**
	 * 播放已经解析完毕的视频
	 * 
	 * @param vi
	 */
	private void playParsedVideo(VideoInfo vi) {

		// Plays only if the user is still on the entry whose parse started; otherwise the resolved
		// URL stays on the VideoInfo, so a later playVideo of it skips parsing.
		if (mCurIndex == mParsingIndex) {
			vi.setParsed(true); // 标记已经解析完毕

			String playUrl = vi.finalPlayUrl == null ? vi.playUrl
					: (vi.finalPlayUrl);
			mSinaVideoView.setVideoPath(playUrl);

			((View) mSinaVideoView).setVisibility(View.VISIBLE);
			if (mMediaController != null) {
				mMediaController.showLoading();
				LogS.i("demo", "prepared 111111111");
				mMediaController.prepared(false);
			}
		}
	}

	/**
	 * seek视频到指定位置
	 * 
	 * @param msec
	 */
	public void seek(long msec) {
		if (mSinaVideoView != null) {
			mSinaVideoView.seekTo(msec);
		}
	}

	/**
	 * 返回当前是否可以播放前一个视频
	 */
	public boolean canPlayPreVideo() {
		// Only checks the index, not whether the list has entries.
		return mVideoList != null && mCurIndex > 0;
	}

	/**
	 * 判断可否播放下一视频
	 */
	public boolean canPlayNextVideo() {
		return mVideoList != null && mCurIndex < mVideoList.size() - 1;
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Records the pause time that resume uses as the id of its record.
		enterId = System.currentTimeMillis();

		if (mLogPushManager != null && mVideoInfo != null) {
			mLogPushManager.writeToFile(StatisticUtil
					.generatePlayerBackOrFrontStatus(mVideoInfo.getVideoId(),
							1,
							String.valueOf(enterId)));
		}

		// 取消网络判断
		timeOutHandler.removeMessages(net_time_out);

		try {
			// Marks a real pause so resumePlayad restarts the ad timers only after one.
			onPaused = true;
			if (mSinaVideoView != null) {
				mLastIsPlaying = mSinaVideoView.isPlaying();
				mDuration = mSinaVideoView.getDuration();
				mMediaController.stopUpdateMessage();
				mSinaVideoView.pause();
			}

			// Stops the ad countdown and auto-advance; adtime keeps the remaining seconds for
			// resume.
			if (mIsPlayingAd) {
				playHandler.removeMessages(set_ad_time);
				playHandler.removeMessages(play_next);
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private boolean onPaused = false;

	/**
	 * 恢复
	 */
	public void resume() {
		if (mLogPushManager != null && enterId > 0 && mVideoInfo != null) {
			int statisticBackStatus = 1;
			mLogPushManager.writeToFile(StatisticUtil
					.generatePlayerBackOrFrontStatus(mVideoInfo.getVideoId(),
							statisticBackStatus, String.valueOf(enterId)));
			enterId = 0;
		}

		try {
			mSinaVideoView.resume(); // 先设置进度
			mMediaController.startUpdateMessage();
			// Restarts the ad timers only when the pause happened during an ad.
			resumePlayad();

			VideoInfo playInfo = getCurrentVideoInfo();

			// Live items always restart, others only if they were playing at pause; the start runs
			// 100 ms later on mHandler, after the view's resume.
			if (playInfo != null && playInfo.isLive || mLastIsPlaying) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mSinaVideoView != null) {
							mSinaVideoView.start();
						}
					}
				}, 100);
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 阻止
	 */
	public void suspend() {
		try {
			mSinaVideoView.suspend();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void resumePlayad() {
		if (mIsPlayingAd && onPaused) { // 恢复播放广告
			playHandler.sendEmptyMessage(set_ad_time);
			// Auto-advance after the remaining seconds: with adtime 3 at pause, play_next fires
			// 3000 ms after resume.
			playHandler.sendEmptyMessageDelayed(play_next, 1000 * adtime);
			onPaused = false;
		}
	}

	/**
	 * 设置视频大小自适应的模式
	 * 
	 * @param mode
	 * @param aspectRatio
	 */
	public void setVideoLayout(int mode, float aspectRatio) {
		mSinaVideoView.requestVideoLayout();
	}

	/**
	 * 响应KEY事件
	 * 
	 * @param keyCode
	 * @param event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (mMediaController != null) {
			isHandle = mMediaController.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

	/**
	 * 获取最后播放的VIDEO 用于统计
	 */
	public VideoInfo getLastVideoInfo() {
		return mVideoInfo;
	}

	/*
	 * 设置暂停监听 ，用于统计
	 */
	public void setPauseListener(OnClickListener l) {
		if (mMediaController != null) {
			mMediaController.setOnClickPauseListener(l);
		}
	}

	/**
	 * 设置播放监听，用于统计
	 * 
	 * @param l
	 */
	public void setPlayListener(OnClickListener l) {
		if (mMediaController != null) {
			mMediaController.setOnClickPlayListener(l);
		}
	}

	/**
	 * 取得视频时长
	 */
	public long getDuration() {
		// -1 when no view exists, for example after onDestroy.
		long duration = mSinaVideoView != null ? mSinaVideoView.getDuration()
				: -1;
		return duration;
	}

	/**
	 * 新浪视频解析回调
	 */
	class MyVideoParseCallBack implements VideoParseCallBack {

		private VideoInfo vi;

		public MyVideoParseCallBack(VideoInfo vi) {
			this.vi = vi;
		}

		@Override
		public void onParseComplete(String parseUrl) {

			// After onDestroy the resolved URL is dropped and nothing plays.
			if (destroyed) {
				// 已经退出
			} else {
				vi.finalPlayUrl = parseUrl;
				playParsedVideo(vi);
			}
		}
	}

	/**
	 * 网络监听
	 */
	public class NetChangeListener implements NetworkNotifyListener {

		@Override
		public void wifiConnected() {

		}

		@Override
		public void mobileConnected() {

		}

		@Override
		public void nothingConnected() {
			// Only losing every connection reacts; the wifi and mobile callbacks do nothing.
			if (mMediaController != null) {
				mMediaController.showTip2("网络异常，请您检查网络后重试");
			}
		}
	}
}
