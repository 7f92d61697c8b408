/*
 * Holds the state shared by the video-list adapters: the backing list of VideoInfo, the index of
 * the row now playing, the download-selection state and three colours read once from resources.
 * Subclasses build rows in getView and read these protected fields directly. setCurPlayIndex and
 * append refresh the list through notifyDataSetChanged. In download mode a subclass records picked
 * rows in both downList and downArray, and downVideo walks downList.
 */
package com.sina.sinagame.video.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.sina.player_sdk.VideoInfo;
import com.sina.sinagame.video.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseControllerAdapter extends BaseAdapter {
	
	protected int curPlayIndex;
	
	protected Context mContext;
	
	protected LayoutInflater mInflater;
	
	/**
	 * The constructor replaces this with the caller's list, so append adds to that same list
	 * object.
	 */
	protected List<VideoInfo> mVideoList = new ArrayList<VideoInfo>();


	protected boolean isDownList = false;
	
	protected ArrayList<String> downList;
	
	protected SparseArray<String> downArray;
	
	protected int color_orange;
	
	protected int color_blue;
	
	protected int color_gray;
	
	protected SetItemClick setItemClick;
	
	public BaseControllerAdapter(Context context, List<VideoInfo> videoList) {
		this(context,videoList,false);
	}
	
	public BaseControllerAdapter (Context context, List<VideoInfo> videoList,boolean isDownload){
		mVideoList = videoList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		downList = new ArrayList<String>();
		isDownList = isDownload;
		// Initial capacity 50. Keys are row positions, and a non-null value marks the row as
		// picked for download.
		downArray = new SparseArray<String>(50);
		color_orange = mContext.getResources().getColor(R.color.videolib_bg_orange);
		color_blue = mContext.getResources().getColor(R.color.videolib_bg_blue);
		color_gray = mContext.getResources().getColor(R.color.videolib_text_color);
	}
	
 
	
	public void append(List<VideoInfo> videoList) {
		mVideoList.addAll(videoList);
		notifyDataSetChanged();
	}
	
	public int getCurPlayIndex() {
		return curPlayIndex;
	}
	
	public void setCurPlayIndex(int curPlayIndex) {
		
		// Refreshes only on a real change, so repeated calls with the same index do not redraw the
		// list.
		if (this.curPlayIndex != curPlayIndex) {
			this.curPlayIndex = curPlayIndex;
			notifyDataSetChanged();
		}
		
	}

	@Override
	public int getCount() {
		return mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports itself disabled, so taps are handled by the listeners that subclasses
	 * attach in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	
	public void setItemClick(SetItemClick setItemClick){
		this.setItemClick = setItemClick;
	}
	/**
	 * Item被点击，设置不同的事件
	 */
	protected void onItemClick(){
		
	}
	/**
	 * 复写下载视频事件
	 */
	public void downVideo(){
		int length = downList.size();
		// With nothing selected there is nothing to log.
		if(length ==0)return;
		for(int i=0;i < length;i++){
			Log.i("demo", "下载：" + downList.get(i));
		}
	}

	/**
	 * Item点击事件
	 *
	 */
	public interface SetItemClick{
		/**
		 * Item被点击是触发
		 * @param index 点击位置角标
		 */
		void onItemClick(int index);
	}

}
