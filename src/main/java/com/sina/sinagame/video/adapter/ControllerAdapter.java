/*
 * Draws each VideoInfo row of the video list and handles taps on it. getView fills a recycled
 * ViewHolder and resets the row to content defaults. It then applies category headers, the
 * timestamp and highlight colours for VideoInfoEx items. A tap either toggles the row's download
 * selection, kept in downArray and downList and counted by updateDownNum, or, outside download
 * mode, passes the position to the SetItemClick listener, skipping category rows. setTvid and
 * setDownNumTextView supply the playing id and the count label.
 */
package com.sina.sinagame.video.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.player_sdk.VideoInfo;
import com.sina.sinagame.video.R;
import com.sina.sinagame.video.entity.VideoInfoEx;

import java.util.List;

public class ControllerAdapter extends BaseControllerAdapter {

	public ControllerAdapter(Context context, List<VideoInfo> videoList) {
		super(context, videoList);
	}

	public ControllerAdapter(Context context, List<VideoInfo> videoList,
			boolean isDownload) {
		super(context, videoList, isDownload);
	}

	public class ViewHolder{
		public ViewGroup mChoiseArea;
		public TextView mVideoTitle;
		public ImageView time;
		public TextView timestamp;
		public Button isDownload;
		public ViewGroup subArea;

		protected ViewHolder(){
		}
	}
	
	/**
	 * Returns the item's VideoInfoEx type. An out-of-range position throws inside the try and is
	 * swallowed, so it falls back to TYPE_CONTENT, as does a plain VideoInfo.
	 */
	protected int getType(int pos){
		Object obj = null;
		try {
			obj = mVideoList.get(pos);
		}catch(Exception e){
			
		}
		if(obj != null && (obj instanceof VideoInfoEx)){
			VideoInfoEx vie = (VideoInfoEx)obj;
			return vie.getType();
		}
		return VideoInfoEx.TYPE_CONTENT;
	}
	
	/**
	 * True only when the first item is a category row; an empty list gives false.
	 */
	public boolean hasTitle(){
		if(mVideoList.size() <= 0)return false;
		return getType(0) == VideoInfoEx.TYPE_CATEGORY;
	}
	
	protected int getItemLayout(){
		return R.layout.videolib_videoitem;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(getItemLayout(), null);
			holder.mChoiseArea = (ViewGroup) convertView.findViewById(R.id.video_list_choise_area);
			// subArea and timestamp are null when the inflated layout lacks them, so each use
			// below checks first.
			holder.subArea = (ViewGroup) convertView.findViewById(R.id.sub_title_layout);
			holder.mVideoTitle = (TextView) convertView.findViewById(R.id.text);
			holder.mVideoTitle.setFocusable(false);
			holder.time = (ImageView) convertView.findViewById(R.id.label);
			holder.timestamp = (TextView) convertView.findViewById(R.id.subtext);
			holder.isDownload = (Button)convertView.findViewById(R.id.btn_is_download);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = mVideoList.get(position).description;
		Object obj = mVideoList.get(position);
		// Every row first gets the content defaults, so a plain VideoInfo row shows no stale state.
		holder.mChoiseArea.setBackgroundResource(R.drawable.play_ctrl_video_list_item_bg);
		if(holder.subArea != null){
			holder.subArea.setVisibility(View.VISIBLE);
		}
		if(holder.timestamp != null){
			holder.timestamp.setText("");
		}
		// Download mode highlights rows marked in downArray; otherwise it highlights the row at
		// curPlayIndex. Example: with isDownList false and curPlayIndex 2, row 2 is orange and the
		// others gray.
		holder.mVideoTitle.setTextColor((isDownList ? downArray.get(position) != null : position == curPlayIndex) ? color_orange : color_gray);
		// Background, colour and timestamp are then set from VideoInfoEx items.
		if(obj != null && (obj instanceof VideoInfoEx)){
			VideoInfoEx vie = (VideoInfoEx)obj;
			if(vie.getType() == VideoInfoEx.TYPE_CATEGORY){
				holder.mChoiseArea.setBackgroundResource(R.drawable.play_ctrl_video_list_item_bg_org);
				if(holder.subArea != null){
					holder.subArea.setVisibility(View.GONE);
				}
			}

			// A VideoInfoEx row is also highlighted when its tvid matches the one from setTvid,
			// ignoring case. The default empty tvid matches only an empty item tvid, and a null
			// item tvid never matches.
			if(!isDownList && (position == curPlayIndex || tvid.equalsIgnoreCase(vie.getTvid()))){
				holder.mVideoTitle.setTextColor(color_orange);
			}

			if(holder.subArea != null && holder.timestamp != null){
				holder.timestamp.setText(vie.timestamp);
				holder.timestamp.setFocusable(false);
			}
			
		}


		holder.mVideoTitle.setText(name);
		holder.mVideoTitle.setFocusable(false);
		// A new listener is set on every bind so that the captured position follows the recycled
		// view's current row.
		holder.mChoiseArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isDownList){
					TextView downText = (TextView)v.findViewById(R.id.text);
					VideoInfo info = mVideoList.get(position);
					// The first tap selects the row, putting its playUrl into both downArray and
					// downList. The next tap removes it from downList and stores null, which reads
					// as unselected.
					if (downArray.get(position) == null) {
						if(info != null){
							downArray.put(position, info.playUrl);
							downList.add(info.playUrl);
						}
						downText.setTextColor(color_orange);
					}else{
						if(info != null){
							downList.remove(info.playUrl);
							downArray.put(position, null);
						}
						downText.setTextColor(color_gray);
					}
					updateDownNum();
				} else{
					// Outside download mode, category header rows do not report taps.
					if(getType(position) != VideoInfoEx.TYPE_CATEGORY){
						if(setItemClick!= null){
							setItemClick.onItemClick(position);
						}
					}
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Shows the selected count with the number in color_blue; the second setText replaces the
	 * first. Example: three picks give 您已选择 3 部视频 with 3 in blue. Does nothing until
	 * setDownNumTextView is called.
	 */
	protected void updateDownNum(){
		if(mTVDownNum != null){
			mTVDownNum.setText("您已选择 "+downList.size()+" 部视频");
			SpannableString num = new SpannableString(String.valueOf(downList.size()));
			num.setSpan(new ForegroundColorSpan(color_blue), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableStringBuilder span = new SpannableStringBuilder();
			span.append("您已选择 ").append(num).append(" 部视频");
			mTVDownNum.setText(span);
		}
	}
	
	protected String tvid = "";
	
	public void setTvid(String tvid){
		// Null or empty ids are ignored, so tvid is never null when getView compares it.
		if(tvid == null || tvid.length()<=0)return;
		this.tvid = tvid;
	}

	protected TextView mTVDownNum;
	public void setDownNumTextView(TextView mTVDownNum) {
		this.mTVDownNum = mTVDownNum;
	}
}
