package com.sina.sinagame.push.providers;

import com.sina.sinagame.push.support.NotificationItem;

/**
 * A push item as a notification: its uuid, type name, message id, mark and the messages its page
 * reads.
 */
public interface RoyalNotificationItem extends NotificationItem {

	String getRoyalIdentify();

	String getRoyalTypeName();

	String getRoyalNotifyId();

	String getRoyalMarkedId();

	String getRoyalMessages();
}
