package com.sina.sinagame.usergift;

/**
 * Told on the UI thread how a gift card delete request ended.
 */
public interface GiftRemoveListener {

	/**
	 * @param desp the server's message.
	 */
	void onGiftRemoveSuccess(DeleteType type, String desp);

	/**
	 * @param netErr true when the request did not reach the server.
	 */
	void onGiftRemoveFailure(DeleteType type, boolean netErr);
}
