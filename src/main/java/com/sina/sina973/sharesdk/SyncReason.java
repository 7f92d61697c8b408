package com.sina.sina973.sharesdk;

/**
 * Which part of the account info a refresh is for. ALL covers every other reason.
 */
public enum SyncReason {
	/**
	 * 用户信息发生变化
	 */
	USER_INFO,
	/**
	 * 打赏、收入信息发生变化
	 */
	DONATE_INFO,
	/**
	 * 收藏等统计信息发生变化
	 */
	COLLECT_STATISTICS,
	/**
	 * 用户的所有信息发生了变化
	 */
	ALL
}
