/*
 * Holds the shown part of a push packet (Message.mps). Recommendation.updateData copies title,
 * display and content into the item's title, display and mpsContent. It leaves type and messageID
 * behind.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The shown part of a push message: title, ticker display, text, type and message id.
 */
public class Mps implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String display;
	private String content;
	private String type;
	/**
	 * This id is separate from Recommendation.messageId, which updateData never sets.
	 */
	private String messageID;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
}
