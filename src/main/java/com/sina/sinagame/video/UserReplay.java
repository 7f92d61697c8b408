package com.sina.sinagame.video;

import java.io.Serializable;

/**
 * One replay of a live video: its title and tvid.
 */
public class UserReplay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String tvid;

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
}
