/*
 * Holds one live or video entry for a list: game, image, URL, view count, title, live flag and
 * anchor, plus display flags (first item, big or small show type, empty view) and an optional
 * section name. Show type starts as IS_SMALL, and every other field starts at Java's zero, false
 * or null. toString returns the section name, so it yields null for entries that have none.
 */
package com.sina.engine.model;

import com.sina.sinagame.video.Anchor;

public class LiveListModel extends BaseModel {

	/**
	 * Values for showtype, and an instance starts as IS_SMALL until setShowtype stores IS_BIG.
	 */
	public static final int IS_BIG = 0;
	public static final int IS_SMALL = 1;

	private static final long serialVersionUID = 1L;
	// 是否是第一项
	private boolean isFirst;
	private String game_id;
	private String image;
	private String videoUrl;
	private int viewCount;
	private String title;
	private String tvid;
	private boolean islive;
	private String updatetime;
	private int videoLength;
	private int showtype;

	private Anchor anchor;

	private String sectionName;

	private String gameName;

	{
		// Runs before every constructor body, and setting sectionName to null only restates its
		// default.
		showtype = IS_SMALL;
		sectionName = null;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public boolean isIslive() {
		return islive;
	}

	public void setIslive(boolean islive) {
		this.islive = islive;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	/**
	 * getter method
	 * 
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * setter method
	 * 
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	@Override
	public String toString() {
		// String concatenation or logging of an entry therefore shows only the section name, or
		// null when none is set.
		return sectionName;
	}

	/**
	 * Separate from showtype: it defaults to false and is set independently, so an entry can carry
	 * both.
	 */
	private boolean emptyViewType;

	public boolean isEmptyViewType() {
		return emptyViewType;
	}

	public void setEmptyViewType(boolean emptyViewType) {
		this.emptyViewType = emptyViewType;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

}
