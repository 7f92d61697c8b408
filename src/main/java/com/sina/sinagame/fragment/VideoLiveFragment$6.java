package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.VideoLiveModel;

/**
 * Accepts every model, null included, so a query with it returns every live entry.
 */
class VideoLiveFragment$6 extends Predicate<VideoLiveModel> {
	private static final long serialVersionUID = 1L;
	
	final VideoLiveFragment this$0;
    
    VideoLiveFragment$6(final VideoLiveFragment this$0) {
        this.this$0 = this$0;
    }
    
    public boolean match(final VideoLiveModel model) {
        return true;
    }
}
