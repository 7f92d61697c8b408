/*
 * The setters store a value and return the builder so calls can be chained; build() makes an
 * explicit intent to the component with one extra for each value that is set.
 */
package com.android.overlay.entity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Builds an intent to a component carrying the account and user of an entity as extras.
 */
public class EntityIntentBuilder {

	public static final String EXTRA_ACCOUNT = "com.android.overlay.entity.ACCOUNT";
	public static final String EXTRA_USER = "com.android.overlay.entity.USER";

	private final Context context;
	private final ComponentName component;
	private String account;
	private String user;

	public EntityIntentBuilder(Context context, ComponentName component) {
		this.context = context;
		this.component = component;
	}

	public EntityIntentBuilder setAccount(String account) {
		this.account = account;
		return this;
	}

	public EntityIntentBuilder setUser(String user) {
		this.user = user;
		return this;
	}

	/**
	 * Each call makes a new intent from the current values, so the builder can be changed and used
	 * again.
	 */
	public Intent build() {
		Intent intent = new Intent();
		intent.setComponent(component);
		// A null or unset account adds no extra at all, rather than an extra holding null.
		if (account != null) {
			intent.putExtra(EXTRA_ACCOUNT, account);
		}
		if (user != null) {
			intent.putExtra(EXTRA_USER, user);
		}
		return intent;
	}
}
