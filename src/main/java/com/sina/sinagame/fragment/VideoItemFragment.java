/*
 * Lists the videos of one channel from that channel's database, showing each by its title. load
 * queries with VideoChannelFilter. saveVideos passes the list to store and then reloads it.
 * filterFor gives store a VideoIdFilter that picks out a stored video by its video id and channel
 * id.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.model.VideoListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Videos of one channel (argument "channelId") kept in the video list database, one line each by title.
 */
public class VideoItemFragment extends TitleListFragment<VideoListModel> {
	String getDbName() {
		// The path is built from channelId, so each channel id gets its own database path.
		return DBConstant.VIDEO_LIST_DB_NAME.getPath(channelId);
	}

	@Override
	List<VideoListModel> load() {
		return loadVideos();
	}

	@Override
	String title(VideoListModel item) {
		return item.getTitle();
	}

	List<VideoListModel> loadVideos() {
		return query(new VideoChannelFilter(this));
	}

	/** Stores the given videos, each replacing the stored one of its id and channel, and shows them all. */
	public void saveVideos(List<VideoListModel> videos) {
		store(videos);
		reload();
	}

	@Override
	Predicate<VideoListModel> filterFor(VideoListModel video) {
		// Gives null when the video or either id is null, because both ids are needed to match a
		// stored copy; for example, a video whose channel_id is null gives null.
		return video != null && video.getVideo_id() != null && video.getChannel_id() != null ? new VideoIdFilter(this, video.getVideo_id(), video.getChannel_id()) : null;
	}

	static class VideoIdFilter extends Predicate<VideoListModel> {
		private static final long serialVersionUID = 1L;
	
		final VideoItemFragment fragment;
	    final String videoId;
	    final String channelId;
    
	    VideoIdFilter(final VideoItemFragment fragment, final String videoId, final String channelId) {
	        this.fragment = fragment;
	        this.videoId = videoId;
	        this.channelId = channelId;
	    }
    
	    public boolean match(final VideoListModel model) {
	        // A stored video matches only when both its video id and its channel id equal the ones
	        // given.
	        if ((model != null) && model.getVideo_id().equals(this.videoId) && model.getChannel_id().equals(this.channelId)) {
	            return true;
	        }
	        return false;
	    }
	}

	static class VideoChannelFilter extends Predicate<VideoListModel> {
		private static final long serialVersionUID = 1L;
	
		final VideoItemFragment fragment;
    
	    VideoChannelFilter(final VideoItemFragment fragment) {
	        this.fragment = fragment;
	    }
    
	    public boolean match(final VideoListModel model) {
	        // Reads the fragment's channelId each time match runs, not when the filter was built.
	        if ((model != null) && model.getChannel_id().equals(this.fragment.channelId)) {
	            return true;
	        }
	        return false;
	    }
	}
}
