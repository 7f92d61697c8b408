package com.sina.sinagame.push.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.support.NotificationItem;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.NotificationProvider;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the push items of one type in arrival order and has NotificationManager show or remove
 * them. Subclasses build the intent each item opens.
 */
public class BaseRoyalNotificationProvider<T extends RoyalNotificationItem> implements NotificationProvider<T> {

	protected final List<T> items = new LinkedList<T>();

	protected final int icon;

	protected boolean canClearNotifications = true;

	public BaseRoyalNotificationProvider(int icon) {
		this.icon = icon;
	}

	/**
	 * The item whose message id equals mid ignoring case, or null.
	 */
	public synchronized T get(String mid) {
		if (mid != null) {
			for (T item : items) {
				if (item != null && mid.equalsIgnoreCase(item.getRoyalNotifyId())) {
					return item;
				}
			}
		}
		return null;
	}

	public void add(T item) {
		add(item, null);
	}

	/**
	 * Adds the item, replacing one with the same uuid. notify null means notify with sound only
	 * for a new item; false shows it silently.
	 */
	public void add(T item, Boolean notify) {
		if (item == null) {
			return;
		}
		T existing = null;
		synchronized (this) {
			for (T t : items) {
				if (t != null && t.getRoyalIdentify() != null
						&& t.getRoyalIdentify().equalsIgnoreCase(item.getRoyalIdentify())) {
					existing = t;
					break;
				}
			}
			if (existing != null) {
				items.remove(existing);
			}
			items.add(item);
		}
		if (notify == null) {
			notify = existing == null;
		}
		NotificationManager.getInstance().addNotifications(this, notify ? item : null);
	}

	public void remove(T item) {
		synchronized (this) {
			if (!items.remove(item)) {
				return;
			}
		}
		NotificationManager.getInstance().removeNotifications(this, item);
	}

	/**
	 * A copy of the items, oldest first.
	 */
	@Override
	public synchronized LinkedList<T> getNotifications() {
		return new LinkedList<T>(items);
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		return null;
	}

	/**
	 * The intent to the page named by the string resource pageName, carrying the item's royal
	 * values, with the given action; null for null or an item that is not a RoyalNotificationItem.
	 */
	protected Intent createRoyalIntent(NotificationItem notify, String pageName, String action) {
		if (null == notify || !(notify instanceof RoyalNotificationItem)) {
			return null;
		}
		RoyalNotificationItem item = (RoyalNotificationItem) notify;
		Context context = RunningEnvironment.getInstance().getApplicationContext();
		Intent intent = new RoyaltyIntentBuilder(context, new ComponentName(context,
				RunningEnvironment.getInstance().getString(pageName)))
			.setRoyalIdentify(item.getRoyalIdentify())
			.setRoyalTypeName(item.getRoyalTypeName())
			.setRoyalNotifyId(item.getRoyalNotifyId())
			.setRoyalMarkedId(item.getRoyalMarkedId())
			.setRoyalMessages(item.getRoyalMessages())
			.build();
		LogUtils.d("PUSHLOG", "createRoyalIntent " + action);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction(action);
		return intent;
	}

	@Override
	public int getIcon() {
		return icon;
	}

	@Override
	public boolean canClearNotifications() {
		return canClearNotifications;
	}

	@Override
	public synchronized void clearNotifications() {
		items.clear();
	}

	@Override
	public Uri getSound() {
		return null;
	}

	@Override
	public int getStreamType() {
		return AudioManager.STREAM_NOTIFICATION;
	}
}
