package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.VideoListModel;

/**
 * Matches stored video lists with both this video id and this channel id.
 */
class VideoItemFragment$9 extends Predicate<VideoListModel> {
	private static final long serialVersionUID = 1L;
	
	final VideoItemFragment this$0;
    final String val$video_id;
    final String val$channel_id;
    
    VideoItemFragment$9(final VideoItemFragment this$0, final String val$video_id, final String val$channel_id) {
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
