package com.sina.sinagame.push.recommendations;

import android.content.Intent;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.providers.RoyalNotificationItem;

import java.io.Serializable;

/**
 * Base of the push items: what a push message says, kept until its notification is gone. rType
 * picks the provider that shows it.
 */
public abstract class Recommendation implements RoyalNotificationItem, Serializable {

	private static final long serialVersionUID = 1L;

	public LaunchType rType;
	public String uuid;
	public String title;
	public String display;
	public String mpsContent;
	public String type;
	public String messageId;
	public String url;
	public String content;
	public String time;
	public String column;
	public String channelId;
	public String sound;
	public String mark;
	public Data data;
	protected int notifyId;

	public Recommendation() {
	}

	/**
	 * Sets every field in order. The first value names the LaunchType; a value that names none
	 * keeps the rType a subclass set.
	 */
	protected void flushData(String rType, String uuid, String title, String display,
			String mpsContent, String type, String messageId, String url, String content,
			String time, String column, String channelId, String sound, Data data) {
		LaunchType launchType = LaunchType.getLaunchTypeByName(rType);
		if (launchType != null) {
			this.rType = launchType;
		}
		this.uuid = uuid;
		this.title = title;
		this.display = display;
		this.mpsContent = mpsContent;
		this.type = type;
		this.messageId = messageId;
		this.url = url;
		this.content = content;
		this.time = time;
		this.column = column;
		this.channelId = channelId;
		this.sound = sound;
		this.data = data;
	}

	/**
	 * Takes the values of a new push for this item: type, the shown texts and the extra's values.
	 * Null parts leave their fields as they were.
	 */
	public void updateData(LaunchType type, Mps mps, Extra extra) {
		if (type != null) {
			this.rType = type;
		}
		if (mps != null) {
			this.title = mps.getTitle();
			this.display = mps.getDisplay();
			this.mpsContent = mps.getContent();
		}
		if (extra != null) {
			this.type = extra.getType();
			this.url = extra.getUrl();
			this.content = extra.getContent();
			this.time = extra.getTime();
			this.column = extra.getC();
			this.channelId = extra.getCh();
			this.mark = extra.getMark();
			this.data = extra.getData();
		}
	}

	public LaunchType getRtype() {
		return rType;
	}

	public void setRtype(LaunchType rType) {
		this.rType = rType;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Null: the provider of the type builds the intent.
	 */
	@Override
	public Intent getIntent() {
		return null;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getText() {
		return content;
	}

	@Override
	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	@Override
	public int getNotifyId() {
		return notifyId;
	}

	@Override
	public String getRoyalIdentify() {
		return uuid;
	}

	@Override
	public String getRoyalTypeName() {
		return rType == null ? null : rType.name();
	}

	@Override
	public String getRoyalNotifyId() {
		return messageId;
	}

	@Override
	public String getRoyalMarkedId() {
		return mark;
	}

	@Override
	public String getRoyalMessages() {
		return messageId;
	}
}
