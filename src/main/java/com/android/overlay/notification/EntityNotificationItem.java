package com.android.overlay.notification;

import android.content.Intent;

/**
 * An entity shown as a notification: its title, text and the intent it opens.
 */
public interface EntityNotificationItem {

	String getTitle();

	String getText();

	Intent getIntent();
}
