package com.android.overlay.connection;

/**
 * Kind of the active network connection, NONE when there is none.
 */
public enum ConnectionType {
	NONE, WIFI, MOBILE
}
