package com.android.overlay;

import com.android.overlay.connection.ConnectionType;

/**
 * UI listener told by NetworkManager, on the UI thread, each time the connection type changes,
 * and, when the connection is lost, onConnectionClosed after it.
 */
public interface OnConnectionChangedListener extends BaseUIListener {

	void onConnectionChanged(ConnectionType type);

	void onConnectionClosed();

}
