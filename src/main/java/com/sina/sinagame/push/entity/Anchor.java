/*
 * Holds the anchor a push message's data part tells of, reached through Extra.data and then
 * Data.anchor. It is carried on a Recommendation when updateData or flushData stores that Data.
 * Each field has a plain getter and setter with no checks, so nulls and any int pass through
 * unchanged.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The anchor a push message tells of: uid, type, nickname, head image and counts.
 */
public class Anchor implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uid;
	private int anchorType;
	private String nickname;
	private String headImg;
	/**
	 * The three counts are plain ints with no range check and read as zero until set; anchorType
	 * is kept as the raw int it was given.
	 */
	private int fansCount;
	private int flowersCount;
	private int diamondCount;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFlowersCount() {
		return flowersCount;
	}

	public void setFlowersCount(int flowersCount) {
		this.flowersCount = flowersCount;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}
}
