/*
 * Common read view of a parsed video result: id, URL, segment lists and live flag.
 */
package com.sina.sinagame.video.entity;

import java.util.List;

public interface VideoResultImpl {
	String getTvid();
	String getVideoUrl();
	List<VideoSegment> getVideoList();
	List<VideoSegment> getExtendList();
	int getLiveOrNot();
}
