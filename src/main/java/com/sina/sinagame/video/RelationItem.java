/*
 * Holds one related video as plain fields, each with a getter and setter and no checks. The length
 * is an int of seconds, which callers must format themselves.
 */
package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;

/**
 * One related video: its tvid, title, length in seconds, update time and whether it is live.
 */
public class RelationItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String tvid;
	private String title;
	private int videoLength;
	/**
	 * The update time is kept as the text received; nothing here parses it into a date, and it may
	 * be null.
	 */
	private String updatetime;
	private int islive;

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}
}
