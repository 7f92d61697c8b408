package com.sina.sinagame.usergift;

import com.sina.sina973.constant.ApiConstants;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the gift list of the gift home page in the user_gift table and gives the gift managers
 * their request address and request keys.
 */
public class UserGiftManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The gift api address, under the configured server.
	 */
	public static String requestUrl = ApiConstants.GIFT_URL;

	private static final AtomicLong requestCount = new AtomicLong();

	private static UserGiftManager instance = new UserGiftManager();

	public static UserGiftManager getInstance() {
		return instance;
	}

	private UserGiftManager() {
	}

	/**
	 * A key no earlier call has returned, under which a request's listener is kept until its
	 * answer arrives.
	 */
	public static String newRequestKey() {
		return "gift_request_" + requestCount.incrementAndGet();
	}

	/**
	 * Removes every stored gift.
	 */
	public void clearGifts() {
		UserGiftTable.getInstance().clear();
	}

	/**
	 * Stores one gift as a row of the user_gift table.
	 */
	public void storeGift(String giftId, String columnType, String hot, String thumbnail, String name,
			String content, int remainCardNum, int totalCardNum, String left, String updateTime,
			String updateType, String attention, String type, String style, String screen, int label) {
		UserGiftTable.getInstance().insertGift(giftId, columnType, hot, thumbnail, name, content,
				remainCardNum, totalCardNum, left, updateTime, updateType, attention, type, style, screen, label);
	}
}
