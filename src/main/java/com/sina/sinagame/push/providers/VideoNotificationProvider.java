/*
 * Shows video pushes on a dedicated video page. Storage and uuid replacement come from the base
 * class.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.support.NotificationItem;

/**
 * 视频推送: opens the page named by R.string.page_videorecommendation with action ACTION_VIDEORECOMMENDATION.
 */
public class VideoNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public VideoNotificationProvider(int normalResId) {
		super(normalResId);
	}

	/**
	 * The icon is resolved by resource name at construction.
	 */
	public VideoNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// The activity comes from a string resource read through RunningEnvironment; a null or
		// non-royal item gives null.
		return createRoyalIntent(notify, "R.string.page_videorecommendation", PushAssistant.ACTION_VIDEORECOMMENDATION);
	}
}
