package com.sina.sinagame.push.support;

import android.content.Intent;

/**
 * An item a NotificationProvider shows in the status bar: its title, text, the intent it opens and
 * the notification id it was posted under.
 */
public interface NotificationItem {

	String getTitle();

	String getText();

	/**
	 * The intent the notification opens; null lets the provider build it.
	 */
	Intent getIntent();

	void setNotifyId(int notifyId);

	int getNotifyId();
}
