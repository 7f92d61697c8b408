package com.android.overlay.connection;

import com.android.overlay.BaseManagerInterface;

/**
 * Hook of a registered manager: NetworkManager calls onConnected(type), on the background thread,
 * each time the device gets a connection after having none or another one.
 */
public interface OnConnectedListener extends BaseManagerInterface {

	void onConnected(ConnectionType type);

}
