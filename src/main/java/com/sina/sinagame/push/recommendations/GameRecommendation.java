/*
 * Game push item; its rType decides which provider shows it.
 */
package com.sina.sinagame.push.recommendations;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;

/**
 * 游戏推送
 */
public class GameRecommendation extends Recommendation {

	private static final long serialVersionUID = 1L;

	/**
	 * The default type is set first, so even an empty item has a type.
	 */
	public GameRecommendation() {
		rType = LaunchType.TYPE_GAME;
	}

	public GameRecommendation(String rType, String uuid, String title, String display,
			String mpsContent, String type, String messageId, String url, String content,
			String time, String column, String channelId, String sound, Data data) {
		// Running this() first means an rType string that names no LaunchType leaves TYPE_GAME in
		// place.
		this();
		flushData(rType, uuid, title, display, mpsContent, type, messageId, url, content, time,
				column, channelId, sound, data);
	}
}
