package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The ids a push message points at: video, gift and user id, and the anchor it tells of.
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tvid;
	private String giftId;
	private String uid;
	private Anchor anchor;

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
}
