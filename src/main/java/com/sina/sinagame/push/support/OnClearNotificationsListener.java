package com.sina.sinagame.push.support;

/**
 * A manager told when the user cleared the app's notifications.
 */
public interface OnClearNotificationsListener {

	void clearNotifications();
}
