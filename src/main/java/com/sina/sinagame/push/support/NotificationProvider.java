package com.sina.sinagame.push.support;

import android.content.Intent;
import android.net.Uri;

import java.util.Collection;

/**
 * Holds the items of one kind that NotificationManager mirrors into the status bar.
 */
public interface NotificationProvider<T extends NotificationItem> {

	Collection<T> getNotifications();

	/**
	 * The intent for an item whose own getIntent() gives null.
	 */
	Intent getIntent(NotificationItem notify);

	int getIcon();

	boolean canClearNotifications();

	void clearNotifications();

	Uri getSound();

	int getStreamType();
}
