/*
 * Process-wide singleton that holds a game id, the activity last passed to setCurrentActivity, and
 * a list of activities. getTopActivityClass reports the class of the list's first entry, or null
 * when the list is empty, and the album submit flow reads it to choose where to navigate after
 * saving.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Activity栈
 */
public class ActivityTracker {

	private static ActivityTracker instance;

	private String gameId;

	private Activity currentActivity;

	// 存放Activity的List
	private List<Activity> activityStack = new ArrayList<Activity>();

	private ActivityTracker() {

	}

	/**
	 * 单一实例
	 */
	public static ActivityTracker getInstance() {
		if (instance == null) {
			synchronized (ActivityTracker.class) {
				if (instance == null) {
					instance = new ActivityTracker();
				}
			}
		}
		return instance;
	}

	public String getGameId() {
		return gameId;
	}

	public Class getTopActivityClass() {
		if (activityStack != null && activityStack.size() > 0) {
			return activityStack.get(0).getClass();
		}
		return null;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
