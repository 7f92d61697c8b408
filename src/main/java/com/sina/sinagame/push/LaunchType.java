package com.sina.sinagame.push;

/**
 * The kinds of push message; the name of each keys its notification provider.
 */
public enum LaunchType {
	TYPE_NEWS, TYPE_WEB, TYPE_VIDEO, TYPE_GIFT, TYPE_GAME, TYPE_TOPIC, TYPE_QUESTION, TYPE_ANSWER,
	TYPE_RAIDER, TYPE_WITHDRAW, TYPE_NOTIF, TYPE_FORUM_DETAIL, TYPE_INTEGRAL, TYPE_RESERVATION,
	TYPE_COLLECTION_ALBUM, TYPE_REWARD_ALBUM, TYPE_COLLECTION_COLLECTION, TYPE_REWARD_COLLECTION;

	/**
	 * The type whose name equals name ignoring case, or null.
	 */
	public static LaunchType getLaunchTypeByName(String name) {
		if (name != null) {
			for (LaunchType type : values()) {
				if (type.name().equalsIgnoreCase(name)) {
					return type;
				}
			}
		}
		return null;
	}
}
