/*
 * A receiver that reads the active network on each broadcast it gets and makes exactly one of
 * three calls on every listener: Wi-Fi, mobile, or nothing. Listeners join and leave through
 * addListener and removeListener.
 */
package com.sina.sinavideo.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears connectivity changes and tells each listener whether Wi-Fi, mobile data or nothing is
 * connected now.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	public interface NetworkNotifyListener {
		void wifiConnected();

		void mobileConnected();

		void nothingConnected();
	}

	/**
	 * A copy-on-write list, so listeners can be added or removed during a dispatch without
	 * disturbing the loop.
	 */
	private final List<NetworkNotifyListener> listeners = new CopyOnWriteArrayList<NetworkNotifyListener>();

	public void addListener(NetworkNotifyListener listener) {
		// A null listener or one already in the list is ignored, so each listener hears each
		// change once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(NetworkNotifyListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If there is no connectivity service or no active network, every listener is told that
		// nothing is connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The network is read once per broadcast, so every listener gets the same answer.
		for (NetworkNotifyListener l : listeners) {
			if (info == null || !info.isConnected()) {
				l.nothingConnected();
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				l.wifiConnected();
			} else {
				l.mobileConnected();
			}
		}
	}
}
