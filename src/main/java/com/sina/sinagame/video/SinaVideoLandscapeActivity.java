/*
 * Player activity that builds a VDVideoListInfo, fills a playlist view and plays the first entry.
 * It then forwards lifecycle, key and orientation events to the VDVideoViewController obtained for
 * this context. onCreate takes a title and URL from intent extras, or builds a fixed four-entry
 * list when they are absent. In both cases registerListener, setVideoListType, open and play run
 * in that order. Playlist taps come back through onPlaylistClick to play(index), and getPageLayout
 * lets subclasses supply another layout.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.overlay.ApplicationUncaughtHandler;
import com.sina.sinagame.R;
import com.sina.sinavideo.util.LogS;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.util.statistics.StatisticUtil;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListAdapter;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListContainer;

import java.util.List;

@Deprecated
public class SinaVideoLandscapeActivity extends Activity implements
		VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoExtListeners.OnVDVideoInsertADListener,
		VDVideoExtListeners.OnVDVideoPlaylistListener {

	private VDVideoView mVDVideoView = null;
	protected VDVideoPlayListAdapter adapter = null;
	protected ListView listView = null;
	private VDVideoPlayListContainer mVDVideoPlayListContainer;

	protected String title, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This handler is installed process-wide, not just for this activity, so it replaces any
		// earlier default handler.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		
		/* 去掉 title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView. The layout comes from
		// getPageLayout, so subclasses can swap it.
		setContentView(getPageLayout());
		StatisticUtil.init(this, null);
		/* 获得播放器控制对象 */
		mVDVideoView = (VDVideoView) this.findViewById(R.id.vv1);
		mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView
				.getParent());
		mVDVideoPlayListContainer = (VDVideoPlayListContainer) findViewById(R.id.playlist1);

		if (getIntent() != null) {
			title = getIntent().getStringExtra("playTitle");
			url = getIntent().getStringExtra("playUrl");
		}
		// Both extras must be present. If either one is missing, the fixed list below is used
		// instead.
		if (title != null && url != null) {
			VDVideoListInfo listInfo = new VDVideoListInfo();
			VDVideoInfo info1 = new VDVideoInfo();
			info1.mTitle = title;
			info1.mPlayUrl = url;
			listInfo.addVideoInfo(info1);
			// Listeners are registered and the playlist view is built before open and play, so
			// playlist taps and ad callbacks are wired up when playback starts.
			registerListener();
			setVideoListType(0, listInfo.getRealVideoList());
			mVDVideoView.open(this, listInfo);
			/* 此函数为播放调用函数 */
			mVDVideoView.play(0);
		} else {
			// Four fixed entries. play(0) starts the first one, and the others can be reached
			// through the playlist.
			VDVideoListInfo listInfo = new VDVideoListInfo();
			VDVideoInfo info1 = new VDVideoInfo();
			info1.mTitle = "这就是一个测试视频0";
			info1.mPlayUrl = "http://video.example/v_play_ipad.php?vid=131396797&tags=videoapp_android";
			listInfo.addVideoInfo(info1);
			VDVideoInfo info2 = new VDVideoInfo();
			info2.mTitle = "这就是一个测试视频1";
			info2.mPlayUrl = "http://video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
			listInfo.addVideoInfo(info2);
			VDVideoInfo info3 = new VDVideoInfo();
			info3.mTitle = "这就是一个测试视频2";
			info3.mPlayUrl = "http://video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
			listInfo.addVideoInfo(info3);
			VDVideoInfo info4 = new VDVideoInfo();
			info4.mTitle = "这就是一个测试视频3";
			info4.mPlayUrl = "http://video.example/v_play_ipad.php?vid=131386882&tags=videoapp_android";
			listInfo.addVideoInfo(info4);

			registerListener();
			setVideoListType(0, listInfo.getRealVideoList());
			mVDVideoView.open(this, listInfo);
			/* 此函数为播放调用函数 */
			mVDVideoView.play(0);
		}
	}
	
	/**
	 * Layout hook. Any override must still provide the views vv1 and playlist1, which onCreate
	 * looks up and casts.
	 */
	protected int getPageLayout() {
		return R.layout.simple_horizon;
	}

	/**
	 * All three listeners go to the same controller instance for this context, so that controller
	 * delivers playlist clicks and both kinds of ad event here.
	 */
	private void registerListener() {
		VDVideoViewController.getInstance(this).getExtListener()
				.setFrameADListener(this);

		VDVideoViewController.getInstance(this).getExtListener()
				.setInsertADListener(this);

		VDVideoViewController.getInstance(this).getExtListener()
				.setPlaylistListener(this);
	}

	/**
	 * 设置选集类型
	 */
	private void setVideoListType(int videoListType, List<VDVideoInfo> list) {
		// Once a list view exists, the call only refreshes it: the list argument and type are
		// ignored and the existing adapter is notified.
		if (listView != null) {
			adapter = (VDVideoPlayListAdapter) listView.getAdapter();
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		} else {
			// A value of -1 means the inflated width is kept; only types 1 and 2 replace it with
			// the controller_video_adapter_background dimension.
			int width = -1; // reset width
			ViewGroup contentView = null;
			// Type 0 inflates the list layout at its natural width. Type 1 inflates the grid
			// layout and type 2 the list layout, both at the fixed dimension width.
			switch (videoListType) {
			/*
			 * 简略分集样式
			 */
			case 0:
				contentView = (ViewGroup) LayoutInflater.from(this).inflate(
						R.layout.video_listview, null);
				listView = (ListView) contentView
						.findViewById(R.id.play_list_view);
				break;
			/*
			 * 矩阵显示样式
			 */
			case 1:
				contentView = (ViewGroup) LayoutInflater.from(this).inflate(
						R.layout.video_gridview, null);
				listView = (ListView) contentView
						.findViewById(R.id.play_grid_view);
				width = (int) getResources().getDimension(
						R.dimen.controller_video_adapter_background);
				break;
			case 2:
				contentView = (ViewGroup) LayoutInflater.from(this).inflate(
						R.layout.video_listview, null);
				listView = (ListView) contentView
						.findViewById(R.id.play_list_view);
				width = (int) getResources().getDimension(
						R.dimen.controller_video_adapter_background);
				break;
			}

			// A new adapter wraps the given list, and then the inflated tree is attached to the
			// playlist container.
			listView.setAdapter(new VDVideoPlayListAdapter(list));
			mVDVideoPlayListContainer.addView(contentView);

			// Only list views that implement OnVideoListListener are handed the controller's
			// current video list.
			if (listView instanceof VDVideoViewListeners.OnVideoListListener) {
				((VDVideoViewListeners.OnVideoListListener) listView)
						.onVideoList(VDVideoViewController.getInstance(this)
								.getVideoList());
			}
			// The params are read after addView because the view was inflated with no parent; it
			// receives default layout params from the container when added.
			ViewGroup.LayoutParams lp = contentView.getLayoutParams();
			if (lp != null && width > 0) {
				lp.width = width;
				contentView.setLayoutParams(lp);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller gets the key first. Normal handling runs only when the controller returns
		// false.
		boolean flag = VDVideoViewController.getInstance(this).onKeyEvent(
				event);
		if (!flag)
			return super.onKeyDown(keyCode, event);
		else
			return true;
	}

	@Override
	protected void onDestroy() {
		mVDVideoView.release(false);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback calls super first and then the matching controller method.
		VDVideoViewController.getInstance(this).onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VDVideoViewController.getInstance(this).onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		VDVideoViewController.getInstance(this).onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape turns full screen on and portrait turns it off; any other orientation value
		// leaves the player as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏时处理逻辑
			mVDVideoView.setIsFullScreen(true);
			LogS.e("VDVideoFullModeData", "onConfigurationChanged---横屏");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏时处理您的逻辑
			mVDVideoView.setIsFullScreen(false);
			LogS.e("VDVideoFullModeData", "onConfigurationChanged---竖屏");
		}
	}

	@Override
	public void onPlaylistClick(VDVideoInfo info, int index) {
		/* 此函数为播放调用函数 */
		mVDVideoView.play(index);
	}

	/**
	 * The three ad callbacks only show long toasts; none of them changes playback.
	 */
	@Override
	public void onFrameADPrepared(VDVideoInfo info) {
		Toast.makeText(this, "在这儿换图", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onInsertADClick(VDVideoInfo info) {
		Toast.makeText(this, "插入广告被点击了", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onInsertADStepOutClick(VDVideoInfo info) {
		Toast.makeText(this, "去掉广告被点击了", Toast.LENGTH_LONG).show();
	}
}
