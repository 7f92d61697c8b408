package com.android.overlay.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.overlay.RunningEnvironment;

/**
 * Settings of the overlay, kept in the shared preferences "overlay_settings": how notifications
 * alert, and the server every HTTP request goes to.
 */
public class SettingsManager {

	public static final String PREFERENCES_NAME = "overlay_settings";

	public static final String KEY_EVENTS_VIBRO = "events_vibro";
	public static final String KEY_EVENTS_IGNORE_SYSTEM_VIBRO = "events_ignore_system_vibro";
	public static final String KEY_EVENTS_LIGHTNING = "events_lightning";
	public static final String KEY_EVENTS_PERSISTENT = "events_persistent";
	public static final String KEY_SERVER_URL = "server_url";

	/**
	 * Server used while none is set: the one the system property "sina973.server" names, else
	 * this machine.
	 */
	public static final String DEFAULT_SERVER_URL = System.getProperty("sina973.server",
			"http://127.0.0.1:8973/");

	private static SharedPreferences getPreferences() {
		return RunningEnvironment.getInstance().getApplicationContext()
				.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** Whether a notification vibrates. */
	public static boolean eventsVibro() {
		return getPreferences().getBoolean(KEY_EVENTS_VIBRO, true);
	}

	/** Whether a notification vibrates even when the system is set silent. */
	public static boolean eventsIgnoreSystemVibro() {
		return getPreferences().getBoolean(KEY_EVENTS_IGNORE_SYSTEM_VIBRO, false);
	}

	/** Whether a notification flashes the light. */
	public static boolean eventsLightning() {
		return getPreferences().getBoolean(KEY_EVENTS_LIGHTNING, true);
	}

	/** Whether a notification stays until opened. */
	public static boolean eventsPersistent() {
		return getPreferences().getBoolean(KEY_EVENTS_PERSISTENT, false);
	}

	/** Scheme, host and port every HTTP request is sent to. */
	public static String serverUrl() {
		return getPreferences().getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
	}
}
