/*
 * Draws live-stream rows that show only each item's title, reusing views through a ViewHolder. The
 * whole row is the click target. A tap reports its position to the SetItemClick listener unless
 * that row is already playing.
 */
package com.sina.sinagame.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.player_sdk.VideoInfo;
import com.sina.sinagame.video.R;

import java.util.List;

public class ControllerLiveAdapter extends BaseControllerAdapter {



	public ControllerLiveAdapter(Context context, List<VideoInfo> videoList) {
		super(context, videoList);
	
	}
	
	protected class ViewHolder{
		View mChoiseArea;
		TextView mVideoTitle;
		TextView mVideoContent;
		TextView mVideoTime;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.videolib_liveitem, null);
			// The row root itself is the click area.
			holder.mChoiseArea = convertView ;
			holder.mVideoTitle = (TextView) convertView.findViewById(R.id.live_title);
			holder.mVideoContent = (TextView) convertView.findViewById(R.id.live_content);
			holder.mVideoTime = (TextView) convertView.findViewById(R.id.live_time);
			holder.mVideoTitle.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = mVideoList.get(position).title;
		holder.mVideoTitle.setText(name);
		holder.mVideoTitle.setFocusable(false);
		holder.mChoiseArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the playing row does nothing. setItemClick must be set before any other
				// row is tapped.
				if (curPlayIndex != position) {
					setItemClick.onItemClick(position);
				}
			}
		});

		return convertView;
	}


		
	
}
