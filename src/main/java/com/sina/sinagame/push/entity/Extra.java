/*
 * Holds the app's part of a push packet (Message.extra). Recommendation.updateData copies type,
 * url, content, time, c, ch, mark and data from it onto the item, in that order. action, newsid
 * and param are not copied there. Every setter stores its value unchecked, so a missing JSON key
 * stays null.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The app's part of a push message: its type code, ids, url, text, time, column, channel, mark and data.
 */
public class Extra implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An action that only refreshes the shown notifications.
	 */
	public static final String ACTION_NOTIFY = "notify";
	/**
	 * This code becomes Recommendation.type, and is kept apart from rType, which updateData takes
	 * as a separate LaunchType argument.
	 */
	private String type;
	private String action;
	private String newsid;
	private String param;
	private String url;
	private String content;
	private String time;
	/**
	 * updateData stores c as the item's column and ch as its channelId.
	 */
	private String c;
	private String ch;
	/**
	 * It becomes the item's royal marked id, which reaches the opened page as the ROYAL_MARKEDID
	 * extra.
	 */
	private String mark;
	private Data data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getCh() {
		return ch;
	}

	public void setCh(String ch) {
		this.ch = ch;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
}
