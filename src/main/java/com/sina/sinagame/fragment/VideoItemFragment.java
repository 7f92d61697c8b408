package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.VideoListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Videos of one channel (argument "channelId") kept in the video list database, one line each by title.
 */
public class VideoItemFragment extends BaseFragment {
	String channelId;
	ListView listView;
	ArrayAdapter<String> adapter;
	List<VideoListModel> items = new ArrayList<VideoListModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		if (getArguments() != null) {
			channelId = getArguments().getString("channelId");
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadVideos());
		return mView;
	}

	String getDbName() {
		return DBConstant.VIDEO_LIST_DB_NAME.getPath(channelId);
	}

	/** Shows the items one line each. */
	void showItems(List<VideoListModel> models) {
		items = models;
		adapter.clear();
		for (VideoListModel item : items) {
			if (item != null) {
				adapter.add(item.getTitle());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<VideoListModel> loadVideos() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new VideoChannelFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given videos, each replacing the stored one of its id and channel, and shows them all. */
	public void saveVideos(List<VideoListModel> videos) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (VideoListModel video : videos) {
				if (video != null && video.getVideo_id() != null && video.getChannel_id() != null) {
					db.saveOrReplace(video, new VideoIdFilter(this, video.getVideo_id(), video.getChannel_id()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadVideos());
		}
	}

	/**
	 * Matches stored video lists with both this video id and this channel id.
	 */
	static class VideoIdFilter extends Predicate<VideoListModel> {
		private static final long serialVersionUID = 1L;
	
		final VideoItemFragment this$0;
	    final String val$video_id;
	    final String val$channel_id;
    
	    VideoIdFilter(final VideoItemFragment this$0, final String val$video_id, final String val$channel_id) {
	        this.this$0 = this$0;
	        this.val$video_id = val$video_id;
	        this.val$channel_id = val$channel_id;
	    }
    
	    public boolean match(final VideoListModel model) {
	        // Both comparisons use case-sensitive equals, and a null model never matches.
	        if ((model != null) && model.getVideo_id().equals(this.val$video_id) && model.getChannel_id().equals(this.val$channel_id)) {
	            return true;
	        }
	        return false;
	    }
	}

	/**
	 * Predicate selecting stored video lists for the fragment's current channelId. Null models never
	 * match.
	 */
	static class VideoChannelFilter extends Predicate<VideoListModel> {
		private static final long serialVersionUID = 1L;
	
		final VideoItemFragment this$0;
    
	    VideoChannelFilter(final VideoItemFragment this$0) {
	        this.this$0 = this$0;
	    }
    
	    public boolean match(final VideoListModel model) {
	        // equals is case-sensitive, unlike the gift predicates.
	        if ((model != null) && model.getChannel_id().equals(this.this$0.channelId)) {
	            return true;
	        }
	        return false;
	    }
	}
}
