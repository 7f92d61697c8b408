/*
 * Represents one playable piece, or a replay title entry, in a segment list, with helpers that
 * format its stored strings for display. genPlayTime turns seconds into a clock string, and
 * genCalendar turns updatetime into day.month.year. Their getters return null until these run or
 * copySegment fills the fields. copySegment builds a field-by-field duplicate.
 */
package com.sina.sinagame.video.entity;

import com.sina.sinagame.video.UserReplay;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoSegment implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final int TYPE_TITLE = 60996;
	public static final int TYPE_VIDEO = 61000;
	
	String title,url,seconds;
	String calendar;
	int islive;//1 直播；0 单个视频；2 整部视频
	String playTime ,updatetime;//时间 hh:mm:ss
	boolean isDownload = false;
	int type;
	
	public void setType(int type) {
		this.type = type;
	}
	public VideoSegment(int type){
		this.type = type;
	}
	public VideoSegment(String title,String url,String seconds){
		this.type = TYPE_VIDEO;
		this.title = title;
		this.url = url;
		this.seconds = seconds;
	}
	/**
	 * Replay entries keep the replay's tvid in url, not a stream address.
	 */
	public VideoSegment(UserReplay ur){
		this.type = TYPE_TITLE;
		this.title = ur.getTitle();
		this.url = ur.getTvid();
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSeconds() {
		return seconds;
	}
	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
	public int getIslive() {
		return islive;
	}
	public void setIslive(int islive) {
		this.islive = islive;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getCalendar() {
		return calendar;
	}
	public void genCalendar(){
		this.calendar = genCalendar(getUpdatetime());
	}
	
	/**
	 * Parses yyyy-MM-dd HH:mm:ss and joins day, month and year with dots, without zero padding.
	 * Null or unparsable input is caught and gives an empty string.
	 */
	protected static String genCalendar(String t){
		
		String calendar = "";
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = dfs.parse(t);
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			int year = ca.get(Calendar.YEAR);
			// Calendar months count from 0, hence the +1.
			int month = ca.get(Calendar.MONTH) + 1;
			int day = ca.get(Calendar.DATE);
			calendar = day + "." + month + "." + year;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

	public String getPlayTime() {
		return playTime;
	}
	public void genPlayTime(){
		playTime = genPlayTime(this.getSeconds());
	}
	
	
	/**
	 * Example: 3725 gives 1 h, 2 min and 5 s, so 1:02:05, while 125 gives 02:05. Null,
	 * non-numeric, zero or negative input gives an empty string.
	 */
	protected  static String genPlayTime(String t){
		String dateTime = "";
		int time = 0;
		try {
			time = Integer.valueOf(t);
		  } catch (Exception e) {
			e.printStackTrace();
		}
		if (time > 0) {
			int hour = time / 3600;
			String hour_str = String.valueOf(time / 3600);
			if (hour_str.length() == 1) {
				hour_str = "0" + hour_str;
			}
			time = time % 3600;
			String min_str = String.valueOf(time / 60);
			if (min_str.length() == 1) {
				min_str = "0" + min_str;
			}
			time = time % 60;
			String sec_str = String.valueOf(time);
			if (sec_str.length() == 1) {
				sec_str = "0" + sec_str;
			}
			// Hours are shown only when non-zero and are not padded, unlike minutes and seconds.
			if (hour > 0) {
				dateTime = hour + ":"+ min_str + ":" + sec_str;
			} else {
				dateTime = min_str + ":" + sec_str ;
			}
		}
		return dateTime;
	}
	public boolean isDownload() {
		return isDownload;
	}
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	/**
	 * type is copied after construction, so the copy keeps the source's type rather than
	 * TYPE_VIDEO. The strings are shared, since they are immutable.
	 */
	public static VideoSegment copySegment(VideoSegment extend) {
		VideoSegment ve = new VideoSegment(VideoSegment.TYPE_VIDEO);
		ve.url = extend.url;
		ve.seconds = extend.seconds;
		ve.calendar = extend.calendar;
		ve.islive = extend.islive;
		ve.playTime = extend.playTime;
		ve.title = extend.title;
		ve.updatetime = extend.updatetime;
		ve.type = extend.type;
		ve.isDownload = extend.isDownload;
		return ve;
	}
}
