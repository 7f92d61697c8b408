package com.sina.sinagame.usercredit;

/**
 * Message list kinds: most recent messages, or unread only.
 */
public enum InviteFriendType {
	RECENT,//最近消息
	UNREAD,//未读消息
}
