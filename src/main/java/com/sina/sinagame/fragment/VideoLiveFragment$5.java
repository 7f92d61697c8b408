package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.VideoLiveModel;

/**
 * Predicate that accepts every stored VideoLiveModel, so a query returns all of them.
 */
class VideoLiveFragment$5  extends Predicate<VideoLiveModel> {
	final VideoLiveFragment this$0;
    
    VideoLiveFragment$5(final VideoLiveFragment this$0) {
        this.this$0 = this$0;
    }
    
    public boolean match(final VideoLiveModel model) {
        return true;
    }
}
