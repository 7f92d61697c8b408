/*
 * Plain server model for one advert; every setter stores its argument as given, with no parsing or
 * range checks.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;

/**
 * One advert as the server gives it: title, on/off, image, how often it shows, start and end time, full screen and the url a tap opens.
 */
public class AdvertItem extends BaseModel {

	/**
	 * Fixed so serialized adverts stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String adtitle;
	/**
	 * open and fullScreen are plain ints, zero until set; this class attaches no meaning to any
	 * value.
	 */
	private int open;
	private String imgUrl;
	/**
	 * showtime, begintime and endtime are kept as the strings received. This class neither parses
	 * nor compares them, so a bad format is not caught here.
	 */
	private String showtime;
	private String begintime;
	private String endtime;
	private int fullScreen;
	private String actionUrl;

	public String getAdtitle() {
		return adtitle;
	}

	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}

	public int getOpen() {
		return open;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShowtime() {
		return showtime;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(int fullScreen) {
		this.fullScreen = fullScreen;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
}
