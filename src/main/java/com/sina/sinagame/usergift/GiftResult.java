package com.sina.sinagame.usergift;

import java.io.Serializable;

/**
 * The server's answer to a gift mark or unmark: its result code and message.
 */
public class GiftResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String message;

	public GiftResult(String result, String message) {
		this.result = result;
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The result "200" is a success.
	 */
	public boolean isSuccess() {
		return String.valueOf(200).equalsIgnoreCase(result);
	}
}
