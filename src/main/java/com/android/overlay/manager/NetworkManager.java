/*
 * Tracks the active connection type and reports each change. onStart reads the current type and
 * registers a receiver for connectivity broadcasts. Each broadcast runs onNetworkChange, which
 * compares the new reading with the stored type. Only on a real change does it notify UI listeners
 * on the UI thread and, while connected, managers in the background. onClose unregisters the
 * receiver. The type field is shared by the receiver, onStart and getType.
 */
package com.android.overlay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.overlay.OnCloseListener;
import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.NetUtils;

/**
 * Follows the connection: on each change (and loss) it tells the OnConnectionChangedListener UI listeners,
 * and, when there is a connection, the OnConnectedListener managers.
 */
public class NetworkManager implements OnStartListener, OnCloseListener {

	private static final NetworkManager instance;

	static {
		instance = new NetworkManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static NetworkManager getInstance() {
		return instance;
	}

	/**
	 * Volatile so getType on any thread sees the last type written; it stays NONE until onStart
	 * reads the real state.
	 */
	private volatile ConnectionType type = ConnectionType.NONE;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onNetworkChange();
		}
	};

	private NetworkManager() {
	}

	public ConnectionType getType() {
		return type;
	}

	@Override
	public void onStart() {
		Context context = RunningEnvironment.getInstance().getApplicationContext();
		// Read before registering, so a broadcast that matches the state already read is dropped
		// as no change instead of being reported.
		type = NetUtils.getConnectionType(context);
		context.registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onClose() {
		// Unregistering a receiver that was never registered, as when onClose runs without
		// onStart, throws IllegalArgumentException; catching it lets closing go on.
		try {
			RunningEnvironment.getInstance().getApplicationContext()
					.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
	}

	/**
	 * Reads the connection again and tells the listeners if its type changed.
	 */
	public void onNetworkChange() {
		final RunningEnvironment environment = RunningEnvironment.getInstance();
		final ConnectionType current = NetUtils.getConnectionType(environment
				.getApplicationContext());
		// A broadcast with no type change is ignored; moving between two wifi networks reads WIFI
		// both times.
		if (current == type) {
			return;
		}
		// Stored before posting, so the next broadcast is compared with this type.
		type = current;
		environment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (OnConnectionChangedListener listener : environment
						.getUIListeners(OnConnectionChangedListener.class)) {
					listener.onConnectionChanged(current);
					// Losing the connection gives each UI listener both calls:
					// onConnectionChanged(NONE), then onConnectionClosed.
					if (current == ConnectionType.NONE) {
						listener.onConnectionClosed();
					}
				}
			}
		});
		// Managers hear only of a gained connection, and off the UI thread; ConnectionManager uses
		// this to run the work it held while offline.
		if (current != ConnectionType.NONE) {
			environment.runInBackground(new Runnable() {
				@Override
				public void run() {
					for (OnConnectedListener listener : environment
							.getManagers(OnConnectedListener.class)) {
						listener.onConnected(current);
					}
				}
			});
		}
	}
}
