package com.sina.sinagame.usergift;

/**
 * Told when marking (attentioning) a gift's game ends.
 */
public interface GiftMarkListener {

	void onGiftMarkSuccess(String account, String giftId, String gameId);

	void onGiftMarkFailure(String account, String giftId, String gameId);
}
