/*
 * Shows web pushes on a dedicated page. The base class keeps the items and hands them to
 * NotificationManager.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.support.NotificationItem;

/**
 * 网页推送: opens the page named by R.string.page_webrecommendation with action ACTION_WEBRECOMMENDATION.
 */
public class WebNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public WebNotificationProvider(int normalResId) {
		super(normalResId);
	}

	/**
	 * The default icon is looked up by its resource name here.
	 */
	public WebNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// This returns null for a null or non-royal item; otherwise it targets the web page class.
		return createRoyalIntent(notify, "R.string.page_webrecommendation", PushAssistant.ACTION_WEBRECOMMENDATION);
	}
}
