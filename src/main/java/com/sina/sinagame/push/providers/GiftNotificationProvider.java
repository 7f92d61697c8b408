/*
 * Shows gift pushes on a page of their own, not the shared recommendation page. Items are stored
 * and shown by the base class.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.support.NotificationItem;

/**
 * 礼包推送: opens the page named by R.string.page_giftrecommendation with action ACTION_GIFTRECOMMENDATION.
 */
public class GiftNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public GiftNotificationProvider(int normalResId) {
		super(normalResId);
	}

	/**
	 * The icon's resource id is found by its name when this runs.
	 */
	public GiftNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// The page comes from a string resource naming the activity class; null or non-royal items
		// give null.
		return createRoyalIntent(notify, "R.string.page_giftrecommendation", PushAssistant.ACTION_GIFTRECOMMENDATION);
	}
}
