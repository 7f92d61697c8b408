package com.sina.sinagame.usergift;

/**
 * Told when unmarking a gift's game ends.
 */
public interface GiftUnmarkListener {

	void onGiftUnMarkSuccess(String account, String giftId, String gameId);

	void onGiftUnMarkFailure(String account, String giftId, String gameId);
}
