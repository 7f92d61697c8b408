/*
 * Extends the player's VideoInfo with a row type, time strings and a tvid. ControllerAdapter uses
 * these to draw category headers, timestamps and the playing highlight.
 */
package com.sina.sinagame.video.entity;

import com.sina.player_sdk.VideoInfo;

import java.io.Serializable;

public class VideoInfoEx  extends VideoInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_CATEGORY = 1;

	public static final int TYPE_CONTENT = 2;
	
	/**
	 * Left at 0 unless set. ControllerAdapter treats any value other than TYPE_CATEGORY as a
	 * normal row.
	 */
	int type;
	public String pubTime;//发布时间
	public String playTime;//播放时间
	public String timestamp;//时间戳
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPubTime() {
		return pubTime;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public String tvid;
	public String getTvid() {
		return tvid;
	}
	public void setTvid(String tvid) {
		this.tvid = tvid;
	}
	
}
