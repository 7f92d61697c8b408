/*
 * Plays a video and its related segments inside a container view of the host Activity, and
 * switches between an embedded portrait view and a landscape full-screen view. The constructor
 * sets up the player libraries. initVideoView then binds the container, the player helper and the
 * controller, and it must succeed before openVideo or the lifecycle methods are used. openVideo
 * requests landscape and asks VideoManager for the segment list, with this object as listener.
 * onReceived passes the result to syncLoadData, which builds the player list and the controller's
 * display list, starts playback and installs adapters through setVideoListType. Taps on list items
 * later switch between the main list, a single extend item, or a newly opened video.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.player_sdk.ButtonType;
import com.sina.player_sdk.SinaVideoViewHelper;
import com.sina.player_sdk.VideoInfo;
import com.sina.player_sdk.widget.MediaController;
import com.sina.sinagame.video.adapter.BaseControllerAdapter;
import com.sina.sinagame.video.adapter.ControllerAdapter;
import com.sina.sinagame.video.entity.VideoInfoEx;
import com.sina.sinagame.video.entity.VideoRequestResult;
import com.sina.sinagame.video.entity.VideoSegment;
import com.sina.sinagame.video.override.SinaGameMediaController;
import com.sina.sinagame.video.override.SinaGameVideoViewHelper;
import com.sina.sinagame.video.widget.OnResponseListener;
import com.sina.sinavideo.coreplayer.ISinaMediaPlayer;
import com.sina.sinavideo.util.PlayerSDKProxy;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current video, the lists built from its last response, and which list the player is
 * running, so the item click handler and the autoplay callback can map list positions to player
 * indices.
 */
public class VideoScheduler implements OnResponseListener {
	/**
	 * Set true by the landscape branch of onConfigurationChanged and false by the portrait branch;
	 * returned by isFullScreen.
	 */
	private boolean mIsFull;

	protected SinaGameMediaController mMediaController;

	/**
	 * Layout params of the container captured in initVideoView before any resizing; the portrait
	 * branch puts them back.
	 */
	private LayoutParams mInitParam;

	// 播放页面的根容器
	protected ViewGroup mViewGroupFull;

	// sdk提供的播放器视图
	protected SinaGameVideoViewHelper mVideoView;

	// 当前播放视频的视频源
	protected VideoContent videoObj;

	/**
	 * True after onReceived and false after onError or onTimeout.
	 */
	boolean requestSuccess = false;

	/**
	 * adapter backs the controller's play list. adapter_down and listView_down are only assigned
	 * for record lists, never for live ones.
	 */
	protected ControllerAdapter adapter = null;
	protected BaseControllerAdapter adapter_down = null;
	protected ListView listView = null;
	protected ListView listView_down = null;

	// 主视频列表，以及当前是否在单独播放扩展视频
	private List<VideoInfo> mMainList = null;
	/**
	 * True while the player holds a one-item list built from an extend entry instead of mMainList.
	 */
	private boolean mPlayingExtend = false;

	// 页面所属Activity
	private Activity attachedActivity;

	/**
	 * Initialises Vitamio with a raw library resource and the player SDK proxy with the
	 * Application, so it must run before any view or player is created.
	 */
	public VideoScheduler(Activity at) {
		attachedActivity = at;
		Vitamio.initialize(getActivity().getApplicationContext(), R.raw.libarm);
		PlayerSDKProxy.init(getActivity().getApplication());
	}

	public void initVideoView(int id) {
		mViewGroupFull = (ViewGroup) getActivity().findViewById(id);
		// When the id does not resolve, the method returns early and the player fields stay unset;
		// later calls dereference mVideoView, mMediaController and mViewGroupFull, so they need a
		// successful call first.
		if (mViewGroupFull == null)
			return;

		mInitParam = mViewGroupFull.getLayoutParams();

		mVideoView = new SinaGameVideoViewHelper(getActivity());
		// The controller is owned by the helper; initVideoViewAndController installs listeners on
		// both.
		mMediaController = mVideoView.getMediaController();

		initVideoViewAndController();
	}

	/**
	 * 派发屏幕跳转事件到子类
	 */
	protected void onConfigurationChangeToPortrait() {

	}

	/**
	 * 旋转屏幕
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// Only ORIENTATION_LANDSCAPE enters full screen; portrait and any other value take the
		// else branch, which restores and hides the container.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d("VIDEOLOG",
					"[-]newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			mIsFull = true;
			hideStatusBar(true);
			DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
			// Sizes the container to the full display pixels, for example 1920x1080 on such a
			// screen, before making it visible.
			LayoutParams lp = mViewGroupFull.getLayoutParams();
			lp.width = dm.widthPixels;
			lp.height = dm.heightPixels;
			mViewGroupFull.setLayoutParams(lp);
			mViewGroupFull.setVisibility(View.VISIBLE);
		} else {
			Log.d("VIDEOLOG",
					"[|]newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			mIsFull = false;
			hideStatusBar(false);
			// Restores the saved params, hides the container, detaches the player, and removes
			// VideoManager's request holder for the current tvid before notifying subclasses
			// through the hook.
			mViewGroupFull.setLayoutParams(mInitParam);
			mViewGroupFull.setVisibility(View.GONE);
			mVideoView.clearContainer(true);
			if (videoObj != null) {
				VideoManager.getInstance().removeRequestHolder(videoObj.getTvid());
			}
			onConfigurationChangeToPortrait();
		}
	}

	public void openVideo(VideoContent obj, boolean useSound) {
		Log.d("VIDEOLOG", "openVideo:" + obj.getTvid());
		// Detaches the player from any earlier container before attaching it again, with the sound
		// flag passed through.
		mVideoView.clearContainer(true);
		mVideoView.setContainer(mViewGroupFull, useSound);
		// videoObj is replaced before the request, so syncLoadData accepts only responses whose
		// tvid matches this video and ignores responses for a video opened earlier.
		videoObj = obj;

		Log.d("VIDEOLOG", "call :ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
		// The resulting rotation drives onConfigurationChanged into its landscape branch; the list
		// arrives later through onReceived, onError or onTimeout.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		VideoManager.getInstance().requestVideoList(obj, this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns whether the player helper consumed the key, so the Activity can fall back to its
		// own handling.
		return mVideoView.onKeyDown(keyCode, event);
	}

	public boolean isFullScreen() {
		return mIsFull;
	}

	public Activity getActivity() {
		return attachedActivity;
	}

	public void onResume() {

		// Requests a collection before and after resuming the player.
		gc();

			isFullScreen();
			if (mVideoView != null) {
				mVideoView.resume();
			}

		gc();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
			// With focus the controller fades out again; without focus its fade-out is disabled so
			// it stays visible.
			if (hasFocus) {
				mMediaController.fadeDismiss();
			} else {
				mMediaController.disableFadeOut();
			}
	}
	
	public void onPause() {
		gc();
		if (mVideoView != null) {
			mVideoView.pause();
		}

		isFullScreen();

		gc();
	}

	/**
	 * Asks for garbage collection through both Runtime and System.
	 */
	protected void gc() {
		final Runtime rt = Runtime.getRuntime();
		rt.gc();
		System.gc();
	}

	@Override
	public void onError() {
		requestSuccess = false;
	}

	@Override
	public void onTimeout() {
		requestSuccess = false;
	}

	@Override
	public void onReceived(VideoRequestResult target) {
		requestSuccess = true;
		syncLoadData(target);
	}

	/**
	 * Synchronized so two responses cannot build lists at the same time. Requires videoObj to be
	 * set by openVideo; a null result returns at once.
	 */
	protected synchronized void syncLoadData(VideoRequestResult result) {
		if (result == null)
			return;
		if (!videoObj.getTvid().equalsIgnoreCase(result.getTvid())) {
			return;
		}
		Log.d("VIDEOLOG", "syncLoadData:" + result.getTvid());
		List<VideoSegment> videoList = result.getVideoList();
		List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
		List<VideoSegment> extendlist = result.getExtendList();
		List<VideoInfo> videoAllList = new ArrayList<VideoInfo>();
		// Live only when the flag equals "1" ignoring case; a null flag gives false.
		boolean islive = new String("1").equalsIgnoreCase(result.getIslive());
		// The header row (TYPE_CATEGORY) goes at index 0 only when there is at least one main
		// segment. This is why list positions run one ahead of player indices whenever
		// adapter.hasTitle() is true.
		if (videoList != null && videoList.size() > 0) {
			VideoInfoEx videoInfo = new VideoInfoEx();
			if (islive) {
				videoInfo.title = getActivity().getString(
						R.string.video_scheduler_live);
			} else {
				// For a record with 3 segments the header reads record_head + "3" + record_tail; a
				// single segment uses the plain record string.
				if (videoList.size() == 1) {
					videoInfo.title = getActivity().getString(
							R.string.video_scheduler_record);
				} else {
					videoInfo.title = getActivity().getString(
									R.string.video_scheduler_record_head)
									+ videoList.size()
									+ getActivity().getString(
											R.string.video_scheduler_record_tail);
				}
			}
			videoInfo.description = videoInfo.title;
			videoInfo.setType(VideoInfoEx.TYPE_CATEGORY);
			videoAllList.add(videoInfo);
		}
		String videoName = null;
		Log.d("VIDEOLOG", "syncLoadData[" + (videoList == null ? 0 : videoList.size()) + "]");
		for (int i = 0; videoList != null && i < videoList.size(); i++) {
			VideoSegment target = videoList.get(i);
			// An empty or null segment title falls back to the title of the opened video.
			videoName = target.getTitle();
			if (videoName == null || videoName.length() == 0) {
				videoName = videoObj.getTitle();
			}
			Log.d("VIDEOLOG", "syncLoadData[" + target.getUrl() + "]");
			// Video segments become playable entries. Title segments have no playUrl but carry
			// their URL in videoInfoUrl, so a tap opens them as a new video. Segments of other
			// types are skipped.
			if (target.getType() == VideoSegment.TYPE_VIDEO) {
				VideoInfoEx videoInfo = new VideoInfoEx();
				videoInfo.setType(VideoInfoEx.TYPE_CONTENT);
				videoInfo.playUrl = target.getUrl();
				if (islive) {
					videoInfo.description = videoName;
				} else {
					// The number suffix is added only for records with more than one segment, for
					// example "Match-2" for the second of three.
					if (videoList.size() == 1) {
						videoInfo.description = videoName;
					} else {
						videoInfo.description = videoName + "-" + (i + 1);
					}
				}
				videoInfo.title = videoName;
				if (videoObj.getHost() != null) {
					// The host is appended after a space to the title only, not to the
					// description.
					videoInfo.title = videoInfo.title + " " + videoObj.getHost();
				}
				videoInfo.isLive = islive;
				videoInfoList.add(videoInfo);
			} else if (target.getType() == VideoSegment.TYPE_TITLE) {
				VideoInfoEx videoInfo = new VideoInfoEx();
				videoInfo.setType(VideoInfoEx.TYPE_CONTENT);
				videoInfo.playUrl = null;
				videoInfo.description = videoName;
				videoInfo.title = videoName;
				videoInfo.videoInfoUrl = target.getUrl();
				videoInfoList.add(videoInfo);
			}
		}
		// videoInfoList, without the header or the extend entries, is the list handed to the
		// player here; a tapped extend entry is played on its own. videoAllList is only for the
		// controller's list.
		videoAllList.addAll(videoInfoList);
		// The "others" header is added only when there is at least one extend segment.
		if (extendlist != null && extendlist.size() > 0) {
			VideoInfoEx videoInfo = new VideoInfoEx();
			videoInfo.title = getActivity().getString(
					R.string.video_scheduler_others);
			videoInfo.description = videoInfo.title;
			videoInfo.setType(VideoInfoEx.TYPE_CATEGORY);
			videoAllList.add(videoInfo);
		}
		Log.d("VIDEOLOG", "syncLoadData[" + (extendlist == null ? 0 : extendlist.size()) + "]");
		for (int i = 0; extendlist != null && i < extendlist.size(); i++) {
			VideoSegment target = extendlist.get(i);
			videoName = target.getTitle();
			if (videoName == null || videoName.length() == 0) {
				videoName = videoObj.getTitle();
			}
			Log.d("VIDEOLOG", "syncLoadData[" + target.getUrl() + "]");
			if (target.getType() == VideoSegment.TYPE_VIDEO) {
				VideoInfoEx videoInfo = new VideoInfoEx();
				videoInfo.setType(VideoInfoEx.TYPE_CONTENT);
				videoInfo.playUrl = target.getUrl();
				// Extend videos always get a suffix, even when there is one, and never get the
				// host appended.
				videoInfo.description = videoName + "-" + (i + 1);
				videoInfo.title = videoName;
				videoInfo.isLive = islive;
				videoAllList.add(videoInfo);
			} else if (target.getType() == VideoSegment.TYPE_TITLE) {
				VideoInfoEx videoInfo = new VideoInfoEx();
				videoInfo.setType(VideoInfoEx.TYPE_CONTENT);
				videoInfo.playUrl = null;
				videoInfo.description = videoName;
				videoInfo.title = videoName;
				// Title entries from the extend list also carry their URL as tvid.
				videoInfo.tvid = target.getUrl();
				videoInfo.videoInfoUrl = target.getUrl();
				videoAllList.add(videoInfo);
			}
		}

		VideoListType listType = islive ? VideoListType.Live : VideoListType.Record;
		mMediaController.setButtonList(new ButtonType[] {});
		// The second argument is 0 for live lists and 16 for records.
		mMediaController.configMediaController(1835024, islive ? 0 : 16);
		// mMainList is what the click handler checks with indexOf to tell main entries from extend
		// entries.
		mMainList = videoInfoList;
		mPlayingExtend = false;
		mVideoView.setVideoList(videoInfoList, 0, 0);
		// Playback always restarts at player index 0, which matches list position 1 when a header
		// exists.
		mVideoView.playVideo(0);
		

		setVideoListType(mMediaController, listType, videoAllList);
		// Resizes the player to the display when the activity is already landscape as the result
		// arrives.
		if (isLandScape()) {
			goFullScreen();
		}
	}
	
	/**
	 * Builds the controller list from the full display list. Both types start the current index at
	 * 1 when the adapter has a header row, so that it matches player index 0.
	 */
	protected void setVideoListType(MediaController controller, VideoListType type, List<VideoInfo> list) {
		ViewGroup listWrapper = null;
		ViewGroup downWrapper = null;
		int itemResId = -1;
		boolean islive = false;
		switch (type) {
		case Record:
			adapter = new ControllerAdapter(getActivity(), list);
			if (adapter.hasTitle()) {
				adapter.setCurPlayIndex(1);
			} else {
				adapter.setCurPlayIndex(0);
			}

			// 传给下载的时候，右边要带所有视频列表
			adapter_down = new ControllerAdapter(getActivity(), list, true);
			listWrapper = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
					R.layout.videolib_listview, null);
			downWrapper = (ViewGroup) LayoutInflater.from(getActivity())
					.inflate(R.layout.videolib_listview, null);
			
			listView = (ListView) listWrapper.findViewById(R.id.controller_list);
			itemResId = (int) getActivity().getResources().getDimension(
					R.dimen.controller_video_adapter_background);
			listView_down = (ListView) downWrapper
					.findViewById(R.id.controller_list);
			downWrapper.findViewById(R.id.footer).setVisibility(View.VISIBLE);
			((ControllerAdapter) adapter_down).setDownNumTextView((TextView) downWrapper.findViewById(R.id.down_num));
			break;
		case Live:
			adapter = new ControllerAdapter(getActivity(), list);
			if (adapter.hasTitle()) {
				adapter.setCurPlayIndex(1);
			} else {
				adapter.setCurPlayIndex(0);
			}
			listWrapper = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
					R.layout.videolib_listview, null);
			listView = (ListView) listWrapper.findViewById(R.id.controller_list);
			itemResId = (int) getActivity().getResources().getDimension(
					R.dimen.controller_video_adapter_background);
			islive = true;
			break;

		default:
			break;
		}
		
		// The start-download button exists only in the record wrapper.
		if (downWrapper != null) {
			downWrapper.findViewById(R.id.btn_start_down).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter_down.downVideo();
				}
			});
		}
		
		adapter.setTvid(videoObj.getTvid());
		// Example with a header and main list [A,B,C] at positions 1 to 3: tapping C while the
		// main list plays calls playVideo(2). Tapping the entry that is already playing does
		// nothing more than hide the list.
		adapter.setItemClick(new BaseControllerAdapter.SetItemClick() {
			@Override
			public void onItemClick(int position) {
				Object obj = adapter.getItem(position);
				if (obj != null && obj instanceof VideoInfo) {
					VideoInfo target = (VideoInfo) obj;
					if (target.playUrl != null
							&& target.playUrl.length() > 0) {
						// An entry missing from mMainList is an extend item; it plays alone in a
						// one-item list.
						if (mMainList == null || mMainList.indexOf(target) < 0) {
							List<VideoInfo> single = new ArrayList<VideoInfo>();
							single.add(target);
							mVideoView.setVideoList(single, 0, 0);
							mVideoView.playVideo(0);
							mPlayingExtend = true;
							adapter.setCurPlayIndex(position);
						} else if (mPlayingExtend) {
							mVideoView.setVideoList(mMainList, 0, 0);
							mPlayingExtend = false;
							mVideoView.playVideo(mMainList.indexOf(target));
							adapter.setCurPlayIndex(position);
						} else if (adapter.hasTitle()) {
							if (adapter.getCurPlayIndex() != position) {
								mVideoView.playVideo(position - 1);
								adapter.setCurPlayIndex(position);
							}
						} else {
							mVideoView.playVideo(position);
							adapter.setCurPlayIndex(position);
						}
						mMediaController.setListVisiblity(false);
						mMediaController.showBottom();
					} else if (target.videoInfoUrl != null
							&& target.videoInfoUrl.length() > 0) {
						mMediaController.setListVisiblity(false);
						mMediaController.showBottom();
						VideoContent videoObj2 = new VideoContent(
								target.videoInfoUrl, target.title, null, null);
						videoObj2.setHost(VideoScheduler.this.videoObj.getHost());
						openVideo(videoObj2, true);
					}
				}
			}
		});
		listView.setAdapter(adapter);

		if (listView_down != null) {
			listView_down.setAdapter(adapter_down);
		}
		
		// Clears the previous wrappers before installing the new list, so earlier lists are
		// replaced rather than stacked.
		controller.clearListWraper();
		controller.setAdapter(listWrapper, adapter, downWrapper, adapter_down, itemResId, islive);
	}

	public boolean isLandScape() {
		return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Lets the layout extend past the screen limits and sizes the player container to the display
	 * pixels.
	 */
	protected void goFullScreen() {
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		mVideoView.changeContainerSize(dm.widthPixels, dm.heightPixels, true);// 设置播放器尺寸
	}

	protected void initVideoViewAndController() {
		// The fullscreen button only requests landscape, and the back button only requests
		// portrait; the rotation that follows does the rest through onConfigurationChanged.
		mVideoView.setFullscreenListener(new View.OnClickListener() {// 设置全屏监听器
					@Override
					public void onClick(View v) {
						// 只要调用Activity的以下方法，屏幕就会跳转到ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						getActivity().setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				});
		mVideoView.setBackListener(new View.OnClickListener() {// 竖屏监听器
					@Override
					public void onClick(View v) {
						// 只要调用Activity的以下方法，屏幕就会跳转到ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
						getActivity().setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				});
		mVideoView
				.setOnAdPlayComplettionListener(new SinaVideoViewHelper.OnAdPlayComplettionListener() {

					@Override
					public void onVideoPlayComplete() {
						// 播放完成
						Log.d("VIDEOLOG", "onVideoPlayComplete");
					}

					@Override
					public void onAdPlayComplete() {
						// 广告播放完成
						Log.d("VIDEOLOG", "onAdPlayComplete");
					}
				});
		mVideoView
				.setVisibleChangeListener(new MediaController.OnVisibleChangeListener() {
					@Override
					public void onVerticalShown() {
						// 播放控制窗口显示在竖屏
						Log.d("VIDEOLOG", "onVerticalShown");
					}

					@Override
					public void onHorizontalShown() {
						Log.d("VIDEOLOG", "onHorizontalShown");
						// The status bar shows while the landscape controls are visible and is
						// hidden again when the controls hide.
						hideStatusBar(false);
					}

					@Override
					public void onHidden() {
						// 播放控制窗口隐藏
						Log.d("VIDEOLOG", "onHidden");
						hideStatusBar(true);
					}
				});

		mVideoView
				.setAutoPlayNextListener(new SinaGameVideoViewHelper.OnAutoPlayNextListener() {
					@Override
					public void onPlayNextRecord(final int index) {
						// 播放下一个视频时，根据当前播放视频的索引设置控制条列表中的选中项目
						Log.d("VIDEOLOG", "PlayNextRecord[" + index + "]");
						// Posted through a Handler on the calling thread's Looper, so the adapter
						// update runs after the current callback returns. The player index is
						// shifted by 1 when a header row occupies position 0.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								if (adapter != null) {
									if (adapter.hasTitle()) {
										adapter.setCurPlayIndex(index + 1);
									} else {
										adapter.setCurPlayIndex(index);
									}
								}
							}
						});
					}
				});
		mMediaController
				.setProgressChangeListener(new ISinaMediaPlayer.onProgressUpdateListener() {

					@Override
					public void onProgressUpdate(long pos, long duration) {
					}
				});
		mMediaController.setOnClickPlayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("VIDEOLOG", "Click Button Play");
			}
		});
		mMediaController.setOnClickPauseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("VIDEOLOG", "Click Button Pause");
			}
		});

	}

	/** 隐藏/显示Activity的通知栏 */
	protected void hideStatusBar(boolean hidden) {
		Window myWindow = getActivity().getWindow();
		WindowManager.LayoutParams params;
		params = myWindow.getAttributes();
		// Only the FLAG_FULLSCREEN bit is set or cleared; the other window flags are kept, and
		// setAttributes applies the change.
		if (hidden) {
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		myWindow.setAttributes(params);
	}
}
