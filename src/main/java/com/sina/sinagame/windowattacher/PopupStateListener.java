package com.sina.sinagame.windowattacher;

/**
 * Told when a popup opens (true) or closes (false).
 */
public interface PopupStateListener {

	void onStateChanged(boolean open);
}
