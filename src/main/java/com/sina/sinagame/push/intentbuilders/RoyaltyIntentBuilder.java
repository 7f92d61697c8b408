/*
 * Collects a push item's royal values through chained setters and turns them into an explicit
 * Intent for one component. createRoyalIntent is its caller here: it fills every value from a
 * RoyalNotificationItem, calls build, then adds flags and the action. Values are read only when
 * build runs.
 */
package com.sina.sinagame.push.intentbuilders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent a push notification opens: the target page with the push item's identity,
 * type, notify id, mark and messages as extras.
 */
public class RoyaltyIntentBuilder {

	/**
	 * These keys are how the opened page reads the values, so changing one breaks any page that
	 * reads the old key.
	 */
	public static final String EXTRA_ROYAL_IDENTIFY = "com.sina.sinagame.push.ROYAL_IDENTIFY";
	public static final String EXTRA_ROYAL_TYPENAME = "com.sina.sinagame.push.ROYAL_TYPENAME";
	public static final String EXTRA_ROYAL_NOTIFYID = "com.sina.sinagame.push.ROYAL_NOTIFYID";
	public static final String EXTRA_ROYAL_MARKEDID = "com.sina.sinagame.push.ROYAL_MARKEDID";
	public static final String EXTRA_ROYAL_MESSAGES = "com.sina.sinagame.push.ROYAL_MESSAGES";

	private final Context context;
	private final ComponentName component;
	private String royalIdentify;
	private String royalTypeName;
	/**
	 * createRoyalIntent fills both royalNotifyId and royalMessages from the same
	 * Recommendation.messageId.
	 */
	private String royalNotifyId;
	private String royalMarkedId;
	private String royalMessages;

	public RoyaltyIntentBuilder(Context context, ComponentName component) {
		this.context = context;
		this.component = component;
	}

	public RoyaltyIntentBuilder setRoyalIdentify(String royalIdentify) {
		this.royalIdentify = royalIdentify;
		return this;
	}

	public RoyaltyIntentBuilder setRoyalTypeName(String royalTypeName) {
		this.royalTypeName = royalTypeName;
		return this;
	}

	public RoyaltyIntentBuilder setRoyalNotifyId(String royalNotifyId) {
		this.royalNotifyId = royalNotifyId;
		return this;
	}

	public RoyaltyIntentBuilder setRoyalMarkedId(String royalMarkedId) {
		this.royalMarkedId = royalMarkedId;
		return this;
	}

	public RoyaltyIntentBuilder setRoyalMessages(String royalMessages) {
		this.royalMessages = royalMessages;
		return this;
	}

	/**
	 * Each call makes a new Intent from the fields as they are now, so the builder can be reused.
	 * A value never set goes in as a null String extra.
	 */
	public Intent build() {
		Intent intent = new Intent();
		// With an explicit component, only that class receives the intent, whatever action is
		// added later.
		intent.setComponent(component);
		intent.putExtra(EXTRA_ROYAL_IDENTIFY, royalIdentify);
		intent.putExtra(EXTRA_ROYAL_TYPENAME, royalTypeName);
		intent.putExtra(EXTRA_ROYAL_NOTIFYID, royalNotifyId);
		intent.putExtra(EXTRA_ROYAL_MARKEDID, royalMarkedId);
		intent.putExtra(EXTRA_ROYAL_MESSAGES, royalMessages);
		return intent;
	}
}
