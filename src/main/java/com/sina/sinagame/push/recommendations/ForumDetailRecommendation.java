/*
 * Forum-detail push item; its rType picks the provider that shows it.
 */
package com.sina.sinagame.push.recommendations;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;

/**
 * 帖子推送
 */
public class ForumDetailRecommendation extends Recommendation {

	private static final long serialVersionUID = 1L;

	/**
	 * The type is set before any data, so an empty item still has one.
	 */
	public ForumDetailRecommendation() {
		rType = LaunchType.TYPE_FORUM_DETAIL;
	}

	public ForumDetailRecommendation(String rType, String uuid, String title, String display,
			String mpsContent, String type, String messageId, String url, String content,
			String time, String column, String channelId, String sound, Data data) {
		// this() runs first, so when the rType string names no LaunchType, TYPE_FORUM_DETAIL
		// stays.
		this();
		flushData(rType, uuid, title, display, mpsContent, type, messageId, url, content, time,
				column, channelId, sound, data);
	}
}
