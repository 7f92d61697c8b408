/*
 * Shows a popup grid of the video segments of one tvid, marks which ones already exist in the
 * "media" table of the engine database, and queues segment downloads through the engine's
 * DownloadManager. setData has to run before the popup is laid out, because adjustContentView
 * calls it again with the stored tvid and list to refresh the download flags and the badge count.
 * The cache-all button sums the remote sizes of segments not yet downloaded on a background
 * thread. It then hands off to mHandler, which checks free space on the chosen storage and calls
 * cacheVideoItem for every segment. A click on a single grid cell calls cacheVideoItem for that
 * segment only, and each segment it queues raises the badge count and redraws the grid.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.utils.StringUtils;
import com.sina.custom.view.CustomToastDialog;
import com.sina.engine.EngineInitializer;
import com.sina.engine.download.DownloadManager;
import com.sina.engine.base.download.DownloadHelper;
import com.sina.engine.preference.PreferenceStore;
import com.sina.engine.model.VideoDownLoadModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.MyDownLoadActivity;
import com.sina.sinagame.activity.WaitDialog;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.DeviceInfoUtils;
import com.sina.sinagame.fragment.KanHomeDefaultFragment;
import com.sina.sinagame.usercredit.CheckStateButtonAgent;
import com.sina.sinagame.windowattacher.PopupWindowAttacher;

import java.util.ArrayList;
import java.util.List;

public class CachedMediaPopupAttacher extends PopupWindowAttacher implements View.OnClickListener, DownloadManager.DownloadListener {
	
	protected GridView adapterView;
	protected Button cacheAll;
	protected TextView hint;
	protected View launchBar;
	
	protected TextView badge1;
	/**
	 * Message codes for mHandler: CHECH_CACHE_SIZE shows the wait dialog; any other code,
	 * CACHE_ALL_ACTION in practice, dismisses it and runs cacheAllOper.
	 */
	private static final int CHECH_CACHE_SIZE = 1000;
	private static final int CACHE_ALL_ACTION = 1001;
	protected WaitDialog waitDialog ;
	List<VideoSegment> videoList;
	
    AlertDialog noSpacedialog;
	/**
	 * Byte total of the segments not yet downloaded. The background thread in onClick writes it
	 * and cacheAllOper reads it; zero means no size was obtained.
	 */
	long totalSize = 0;
	protected DownloadManager downloadManger;
	protected KanRecommendItemAdapter mAdapter;
	
	public CachedMediaPopupAttacher(Activity activity) {
		this(activity, R.layout.cached_media_popupwindow, R.id.popup_animation_layout);
	}

	// The layout and container arguments are not used; this popup always inflates its own layout.
	protected CachedMediaPopupAttacher(Activity activity, int layoutResId, int containerId) {
		super(activity, R.layout.cached_media_popupwindow, R.id.popup_animation_layout);	
		
		mAdapter = new KanRecommendItemAdapter(activity);
		downloadManger = EngineInitializer.getInstance().downloadManager;
		waitDialog = new WaitDialog(getAttachedActivity());
		waitDialog.setMessage(R.string.wait_a_moment);
	}
	String imgUrl;
	public void setImageUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	
	String tvid;
	/**
	 * Number of segments known to be downloaded. It drives the badge and cacheVideoItem raises it
	 * by one for each segment it queues.
	 */
	int size;
	public void setData(String tv,List<VideoSegment> mList) {
		tvid = tv;
		videoList = mList;
		int temp = 0;
		// Each flag is cleared first and set again only when the database holds the row keyed the
		// way cacheVideoItem writes it. For example, tvid "12" and segment no 3 give news id
		// "media12" and id "media123".
		for (VideoSegment item : videoList) {
			if (item != null) {
				item.setDownload(false);
				String newsId = "media" + tvid;
				String id = "media" + tvid + item.getNo();
				if(EngineInitializer.getInstance().dbManager.getDb().exists("media", newsId, id)){
					item.setDownload(true);
					temp++;
				}
				
			}
		}
		size = temp;
		mAdapter.setData(videoList);
	}

	@Override
	public void findViewByContentView(View contentView) {
		launchBar = contentView.findViewById(R.id.launch_bar);
		launchBar.setOnClickListener(this);
		badge1 = (TextView) contentView.findViewById(R.id.badge1);
		adapterView = (GridView) contentView.findViewById(R.id.adapterview);
		hint = (TextView) contentView.findViewById(R.id.hint1);
		cacheAll = (Button) contentView.findViewById(R.id.btn_cache_all);
		cacheAll.setOnClickListener(this);
		
		// The dialog is built here, so both no-space paths find nothing to show until the content
		// view has been bound.
		initNoSpaceDialog();
	}
	@Override
	public void adjustContentView(View contentView) {
		super.adjustContentView(contentView);
		// Re-reads the flags and the count from the database on every layout, so downloads
		// recorded since the last showing appear.
		setData(tvid,videoList);
		adjustBadge();
		if (null != videoList) {
			// The hint appears only when there are two or more segments.
			if (videoList.size() <= 1) {
				hint.setVisibility(View.GONE);
			} else {
				hint.setVisibility(View.VISIBLE);
			}
			adapterView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.launch_bar == viewId) {
			// Closes the popup before it opens the download list activity.
			closePop();
			Intent intent = new Intent();
			intent.setClass(getAttachedActivity(),
					MyDownLoadActivity.class);
			getAttachedActivity()
					.startActivity(intent);
		}else if (R.id.btn_cache_all == viewId) {
			CheckStateButtonAgent agent = new CheckStateButtonAgent(
					getAttachedActivity(), new Runnable() {
						
						@Override
						public void run() {
							// Content-length lookups go over the network, so they run off the UI
							// thread and report back through mHandler.
							new Thread(new Runnable() {

								@Override
								public void run() {
									// sum up the sizes of all segments before caching them
									totalSize = 0;
									// The wait dialog is requested before the first lookup.
									// CACHE_ALL_ACTION is sent only after the loop, so
									// cacheAllOper reads the finished sum.
									mHandler.sendEmptyMessage(CHECH_CACHE_SIZE);
									for (VideoSegment item : videoList) {
										if (item != null && !item.isDownload()) {
										try {
											// A segment whose lookup throws adds nothing to the
											// total, so the space check can see less than the real
											// size.
											totalSize += DownloadHelper.getContentLength(item.getUrl());
										} catch (Exception e) {
											e.getMessage();
										}
										}
									}
									mHandler.sendEmptyMessage(CACHE_ALL_ACTION);
									
								}
							}).start();
						
						}
					});
		}
	}
	
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs this attacher.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHECH_CACHE_SIZE: {
				waitDialog.show();
				break;
			}
			default: {
				waitDialog.dismiss();
				cacheAllOper();
				break;
			}
			}
		}
	};

	/**
	 * Runs on the handler's thread after the size sum is complete. It either shows the no-space
	 * dialog or queues every segment, shows the 'added' toast and logs the analytics event.
	 */
	final void cacheAllOper() {

		// The SD card is checked when the downloadPathSetting preference (default true) is set and
		// a card is mounted; otherwise internal storage is checked.
		boolean isSapceEnough = PreferenceStore.getBoolean(getAttachedActivity()
				.getApplicationContext(),
				"downloadPathSetting",
				"downloadPathSetting", true)
				&& DeviceInfoUtils.isSdcardMounted(getAttachedActivity());
		boolean noSpace = false;
		if (isSapceEnough) {
			// A total of zero skips the check, for example when every segment is already
			// downloaded. A total equal to the free space counts as not enough.
			if (totalSize > 0
					&& totalSize >= DeviceInfoUtils
							.getSdcardAvailableSize(getAttachedActivity())) {
				noSpace = true;
			}
		} else {
			if (totalSize > 0
					&& totalSize >= DeviceInfoUtils
							.getInternalAvailableSize(getAttachedActivity())) {
				noSpace = true;
			}
		}

		if (noSpace) {
			if (null != noSpacedialog) {
				if (!noSpacedialog.isShowing()) {
					noSpacedialog.show();
				}
			}
		} else {
			// Each segment goes through cacheVideoItem, so every segment already downloaded raises
			// its own 'downloaded' toast while the others are queued.
			if (null != videoList && videoList.size() > 0) {
				for (VideoSegment item : videoList) {
					cacheVideoItem(item);
				}
				if (getAttachedActivity() != null
						&& !getAttachedActivity().isFinishing())
					new CustomToastDialog(getAttachedActivity())
							.setWaitTitle(R.string.video_download_add)
							.showMe();
				AnalyticsHelper.trackEvent(getAttachedActivity(),
						"live_player_living_download", null,null);
			}
		}		
	};
	/**
	 * The number is capped at 99 and the background is chosen by digit count. Size 7 shows "7" on
	 * the one-digit background; size 150 shows "99" on the two-digit one.
	 */
	protected void adjustBadge() {
		if(  badge1!= null){
			if( size > 0 ){
				badge1.setVisibility(View.VISIBLE);
				int count = Math.min(99, size);
				String ret = String.valueOf(count);
				if(ret.length() > 1){
					badge1.setBackgroundResource(R.drawable.cached_media_badge2);
				}else{
					badge1.setBackgroundResource(R.drawable.cached_media_badge1);
				}
				badge1.setText(ret);
			}else{
				
				badge1.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Queues one segment unless it is null, already downloaded (a toast is shown), or has a URL
	 * that is not a web URL (it is logged and skipped).
	 */
	public void cacheVideoItem(VideoSegment vtem){
		
		
		if(null != vtem){
			// if this is already exist
			
			if(vtem.isDownload()){
				if (getAttachedActivity() != null
						&& !getAttachedActivity().isFinishing())
					new CustomToastDialog(getAttachedActivity())
							.setWaitTitle(R.string.video_downloaded)
							.showMe();
				return;
			}

			// is web url
			if(!StringUtils.isWebUrl(vtem.getUrl())){
                Log.d("DEBUG", "cacheVideoItem: item.getUrl(" + vtem.getUrl() +  ") is not a web url.");
                return;
            }

				VideoDownLoadModel videoItem = new VideoDownLoadModel();
				videoItem.setUrl(vtem.getUrl());

				// These keys match the ones setData looks up, so a reopened popup finds this
				// segment as downloaded.
				String newsId = "media" + tvid;
				String id = "media" + tvid + vtem.getNo();


				videoItem.setChannel_id("media");
				videoItem.setNews_id(newsId);
				videoItem.setId(id);
				videoItem.setImage_link(imgUrl);
				videoItem.setTitle(vtem.getTitle());
				// This attacher is passed as the DownloadListener, so the manager can call
				// noSpaceOperate on it.
				downloadManger.download(videoItem, this);
				
				// Marks the segment and raises the count at once, before the download finishes, so
				// the badge and the grid show the queued item.
				vtem.setDownload(true);
				size ++;
				adjustBadge();
				flushList();
		}
	}
	/**
	 * Re-copies videoList into the adapter and redraws the grid, picking up the changed download
	 * flags.
	 */
	public void flushList() {
		mAdapter.setData(this.videoList);
		mAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void noSpaceOperate() {
		// Posts to the UI thread so the dialog is shown there, whatever thread the download
		// manager calls back on.
		getAttachedActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        if(null!=noSpacedialog){
		            if(!noSpacedialog.isShowing()){
		                noSpacedialog.show();
		            }
		        }
				
			}
		});
	}
	private void initNoSpaceDialog() {
        if(null==noSpacedialog){
            noSpacedialog=new AlertDialog.Builder(getAttachedActivity())
            .setMessage(getAttachedActivity().getResources().getString(R.string.no_space_dialog_message))
            .setPositiveButton(getAttachedActivity().getResources().getString(R.string.no_space_dialog_ok), new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
    }

	/**
	 * Grid adapter over a private copy of the segments. It shows each segment's index and a
	 * downloaded label, and a click on a cell caches that segment.
	 */
	class KanRecommendItemAdapter extends BaseAdapter {

		List<VideoSegment> items = new ArrayList<VideoSegment>();
		KanHomeDefaultFragment.KanItemClickListener listener;
		int wh[] = new int[2];
		int maxInvisiableNumber;
		Context ctx;
		int lanColor  =Color.parseColor("#7799ff");
		int ziColor=Color.parseColor("#9977ff");

		public KanRecommendItemAdapter(Context context) {
			ctx = context;

			// Six columns share the screen width minus eight 10dp gaps, rounded to the nearest
			// pixel, and the height is 0.9 of the width. For example, 1080 px with 10dp = 30 px
			// gives (1080 - 240) / 6 = 140 wide and 126 high.
			wh[0] = (int) (((ctx.getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels - AssetUtils.dip2px(ctx,
					10.0f) * 8) / 6.0f) + 0.5f);
			wh[1] = (int) (wh[0] * 0.9f + 0.5f);
		}

		/**
		 * Copies into the adapter's own list, so later edits to the caller's list appear only
		 * after setData runs again.
		 */
		public void setData(List<VideoSegment> objs) {
			items.clear();
			items.addAll(objs);
		}

		public void setItemSelectListener(KanHomeDefaultFragment.KanItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return items != null && items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (null != items && !items.isEmpty() && items.size() > position) ? items
					.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		protected int getItemLayout() {
			return R.layout.cached_media_grid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			
			VideoSegment item = items.get(position);
			boolean isDownload = item.isDownload();
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						getItemLayout(), parent, false);
				vh = new ViewHolder();
				vh.fulllayout = (RelativeLayout) convertView.findViewById(R.id.full_layout);
				vh.layout = (LinearLayout) convertView
						.findViewById(R.id.item_layout);
				vh.click = convertView.findViewById(R.id.real_content);

				// A missing LayoutParams object throws inside the try, and the cell keeps its
				// inflated size.
				if (null != vh.layout) {
					try {
						ViewGroup.LayoutParams lp = vh.layout
								.getLayoutParams();
						lp.width = wh[0];
						lp.height = wh[1];
						vh.layout.setLayoutParams(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				vh.text = (TextView) convertView.findViewById(R.id.text);
				vh.label = (ImageView) convertView.findViewById(R.id.label);
				// One listener per inflated cell. Re-binding its item on every getView makes a
				// recycled cell act on the segment it now shows.
				vh.itemClickListener = new ItemClickListener();
				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (vh.text != null) {
				vh.text.setText(item.getIndex());
			}
			if (null != vh.label) {
				// The label is visible only for downloaded segments.
				if (isDownload) {
					
					vh.label.setVisibility(View.VISIBLE);
				}else{
					vh.label.setVisibility(View.GONE);
				}
			}
			
			if (null != vh.click) {
				vh.itemClickListener.setData(item);
				vh.click.setOnClickListener(vh.itemClickListener);
			}
			return convertView;
		}

		class ItemClickListener implements View.OnClickListener {
			VideoSegment item;

			public void setData(VideoSegment item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				CheckStateButtonAgent agent = new CheckStateButtonAgent(
						getAttachedActivity(), new Runnable() {

							@Override
							public void run() {
								// The flag is read before cacheVideoItem, which sets it. This
								// keeps the 'added' toast and the event off items that were
								// already downloaded, since cacheVideoItem has already toasted
								// those.
								boolean wasDownloaded = item != null && item.isDownload();
								cacheVideoItem(item);
								if (wasDownloaded)
									return;
								if (getAttachedActivity() != null
										&& !getAttachedActivity().isFinishing())
									new CustomToastDialog(getAttachedActivity())
											.setWaitTitle(R.string.video_download_add)
											.showMe();
								AnalyticsHelper
										.trackEvent(
												getAttachedActivity(),
												"live_player_living_download",
												null, null);
							}
						});
			}
		}

		protected class ViewHolder {
			public LinearLayout layout;
            public RelativeLayout fulllayout;

			public View click;
			public ImageView label;
			public TextView text;
			public ItemClickListener itemClickListener;

		}

	}

}
