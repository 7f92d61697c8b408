/*
 * Shows question pushes. The base class stores the items and passes them to NotificationManager to
 * show or remove.
 */
package com.sina.sinagame.push.providers;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.support.NotificationItem;

/**
 * 问题推送: opens the page named by R.string.page_recommendation with action ACTION_QUESTIONRECOMMENDATION.
 */
public class QuestionNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public QuestionNotificationProvider(int normalResId) {
		super(normalResId);
	}

	/**
	 * The same named drawable is looked up as the icon when the provider is built.
	 */
	public QuestionNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// This returns null for a null or non-royal item; otherwise only this action tells the
		// shared page the kind.
		return createRoyalIntent(notify, "R.string.page_recommendation", PushAssistant.ACTION_QUESTIONRECOMMENDATION);
	}
}
