package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.VideoListModel;

/**
 * Predicate selecting stored video lists for the fragment's current channelId. Null models never
 * match.
 */
class VideoItemFragment$10 extends Predicate<VideoListModel> {
	private static final long serialVersionUID = 1L;
	
	final VideoItemFragment this$0;
    
    VideoItemFragment$10(final VideoItemFragment this$0) {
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
