/*
 * Maps the system's active network to a ConnectionType. Every other check here goes through
 * getConnectionType, so each call reads the current state again.
 */
package com.android.overlay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.overlay.connection.ConnectionType;

public class NetUtils {

	/**
	 * Type of the active connection, NONE when there is none or no context.
	 */
	public static ConnectionType getConnectionType(Context context) {
		// A null context gives NONE instead of failing.
		if (context == null) {
			return ConnectionType.NONE;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not connected yet counts as NONE.
		if (info == null || !info.isConnected()) {
			return ConnectionType.NONE;
		}
		// Any type other than wifi, ethernet included, is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionType.WIFI
				: ConnectionType.MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getConnectionType(context) != ConnectionType.NONE;
	}

	public static boolean isWifiAvailable(Context context) {
		return getConnectionType(context) == ConnectionType.WIFI;
	}

	/**
	 * True while connected through wifi.
	 */
	public static boolean checkWifiState(Context context) {
		return isWifiAvailable(context);
	}
}
