/*
 * Read-only access to a video result's live flag, url, tvid and two segment lists.
 */
package com.sina.sinagame.video;

import java.util.List;

public interface VideoResultImpl {
	public int getLiveOrNot();
	public String getVideoUrl();
	public String getTvid();
	public List<VideoSegment> getVideoList();
	public List<VideoSegment> getExtendList();
}
