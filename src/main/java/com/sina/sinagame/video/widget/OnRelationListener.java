package com.sina.sinagame.video.widget;

import com.sina.sinagame.video.VideoSegmentAllModel;

/**
 * Hears the answer to one related videos request; the list may be null when nothing was kept.
 */
public interface OnRelationListener {

	void onRelationReceived(VideoSegmentAllModel relations);

	void onRelationError();

	void onRelationTimeout();
}
