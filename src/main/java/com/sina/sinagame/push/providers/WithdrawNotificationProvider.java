/*
 * Shows withdrawal pushes. Items are stored, replaced by uuid and shown through
 * BaseRoyalNotificationProvider.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.support.NotificationItem;

/**
 * 提现推送: opens the page named by R.string.page_recommendation with action ACTION_WITHDRAWRECOMMENDATION.
 */
public class WithdrawNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public WithdrawNotificationProvider(int normalResId) {
		super(normalResId);
	}

	/**
	 * The icon comes from a by-name resource lookup at construction.
	 */
	public WithdrawNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// The shared page learns the kind only from this action; null or non-royal items give
		// null.
		return createRoyalIntent(notify, "R.string.page_recommendation", PushAssistant.ACTION_WITHDRAWRECOMMENDATION);
	}
}
