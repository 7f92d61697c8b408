package com.sina.sinavideo.sdk.widgets.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.util.List;

/**
 * Stand-in for the video SDK's play list adapter: one line a video, its title, from the list the
 * screen hands it; a change to that list shows after notifyDataSetChanged.
 */
public class VDVideoPlayListAdapter extends BaseAdapter {

	private final List<VDVideoInfo> mList;

	public VDVideoPlayListAdapter(List<VDVideoInfo> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public VDVideoInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		view.setText(getItem(position).mTitle);
		return view;
	}
}
