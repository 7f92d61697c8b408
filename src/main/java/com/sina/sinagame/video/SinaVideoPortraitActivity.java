/*
 * Portrait counterpart of the player activity. It always builds a fixed four-entry
 * VDVideoListInfo, registers itself as playlist and ad listener, builds the playlist view, then
 * opens the list and plays entry 0. Lifecycle, key and orientation events are forwarded to the
 * VDVideoViewController for this context. Playlist taps come back through onPlaylistClick to play
 * the chosen index. The layout is fixed to simple_portrait and must contain vv1 and playlist1.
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
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListAdapter;
import com.sina.sinavideo.sdk.widgets.playlist.VDVideoPlayListContainer;

import java.util.List;

@Deprecated
public class SinaVideoPortraitActivity extends Activity implements
		VDVideoExtListeners.OnVDVideoFrameADListener, VDVideoExtListeners.OnVDVideoInsertADListener,
		VDVideoExtListeners.OnVDVideoPlaylistListener {

	private VDVideoView mVDVideoView = null;
	protected VDVideoPlayListAdapter adapter = null;
	protected ListView listView = null;
	private VDVideoPlayListContainer mVDVideoPlayListContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the default handler for every thread in the process, not only for this activity.
		Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(this));
		
		/* 去掉 title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, which Android rejects once content has been set.
		setContentView(R.layout.simple_portrait);

		/* 获得播放器控制对象 */
		mVDVideoView = (VDVideoView) this.findViewById(R.id.vv1);
		mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView
				.getParent());
		mVDVideoPlayListContainer = (VDVideoPlayListContainer) findViewById(R.id.playlist1);

		// Intent extras are not read here; the list is always the same four entries.
		VDVideoListInfo listInfo = new VDVideoListInfo();
		VDVideoInfo info0 = new VDVideoInfo();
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

		// Listeners and the playlist view are set up before open and play, so callbacks are in
		// place when playback starts.
		registerListener();
		setVideoListType(0, listInfo.getRealVideoList());
		mVDVideoView.open(this, listInfo);
		/* 此函数为播放调用函数 */
		mVDVideoView.play(0);

	}

	/**
	 * Registers this activity three times on one controller: for frame ads, insert ads and the
	 * playlist.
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
		// Second and later calls only notify the existing adapter; the new list and type are not
		// used.
		if (listView != null) {
			adapter = (VDVideoPlayListAdapter) listView.getAdapter();
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		} else {
			// Stays -1 for type 0, so the width step at the end is skipped. Types 1 and 2 set it
			// from a dimension resource.
			int width = -1; // reset width
			ViewGroup contentView = null;
			// Types 1 and 2 use different layouts (grid versus list) but share the same fixed
			// width.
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

			// Each first build gets a new adapter over the given list before the inflated view
			// joins the container.
			listView.setAdapter(new VDVideoPlayListAdapter(list));
			mVDVideoPlayListContainer.addView(contentView);

			// The controller's current list goes only to list views that implement
			// OnVideoListListener.
			if (listView instanceof VDVideoViewListeners.OnVideoListListener) {
				((VDVideoViewListeners.OnVideoListListener) listView)
						.onVideoList(VDVideoViewController.getInstance(this)
								.getVideoList());
			}
			// The params exist only because addView attached the parentless inflated view. The
			// width is applied only when positive; for example, a 300-pixel dimension makes
			// lp.width 300.
			ViewGroup.LayoutParams lp = contentView.getLayoutParams(); 
			if (lp != null && width > 0) {
				lp.width = width;
				contentView.setLayoutParams(lp);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true when the controller consumed the event; otherwise the activity's default
		// key handling decides.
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
		// Controller pause, resume and stop each follow the activity's own super call.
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
		// Full screen follows orientation: true for landscape, false for portrait, unchanged for
		// anything else.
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

	/**
	 * Plays the entry at the tapped index; info is not used.
	 */
	@Override
	public void onPlaylistClick(VDVideoInfo info, int index) {
		/* 此函数为播放调用函数 */
		mVDVideoView.play(index);
	}

	@Override
	public void onFrameADPrepared(VDVideoInfo info) {
		// The ad callbacks here only show toasts.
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
