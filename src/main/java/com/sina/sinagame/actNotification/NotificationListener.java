package com.sina.sinagame.actNotification;

import android.app.Activity;

import com.sina.sinagame.activityqueue.ActivityQueueManager;

/**
 * Closes the notification screen once its notification is done with, handing on to the next
 * queued screen as back does.
 */
public class NotificationListener {
	final Activity activity;

	public NotificationListener(Activity activity) {
		this.activity = activity;
	}

	public void onNotificationClosed() {
		ActivityQueueManager.getInstance().openNextIntent();
		activity.finish();
	}
}
