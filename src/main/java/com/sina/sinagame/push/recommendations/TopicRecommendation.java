/*
 * Describes a topic push: the no-argument constructor sets rType to LaunchType.TYPE_TOPIC, and the
 * full constructor runs it first, then fills the fields through the inherited flushData.
 */
package com.sina.sinagame.push.recommendations;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;

/**
 * 专题推送
 */
public class TopicRecommendation extends Recommendation {

	private static final long serialVersionUID = 1L;

	public TopicRecommendation() {
		rType = LaunchType.TYPE_TOPIC;
	}

	public TopicRecommendation(String rType, String uuid, String title, String display,
			String mpsContent, String type, String messageId, String url, String content,
			String time, String column, String mark, String channelId, Data data) {
		this();
		flushData(rType, uuid, title, display, mpsContent, type, messageId, url, content, time,
				column, channelId, null, data);
		// mark is not among flushData's arguments, so it is stored here on its own.
		this.mark = mark;
	}
}
