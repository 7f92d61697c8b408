/*
 * Holds one boot ad as string fields plus a boolean open flag, read and written through getters
 * and setters. It implements Updatable so that a stored copy can take on another model's values.
 * Times such as showtime, begintime and endtime are kept as strings and are not parsed here.
 */
package com.sina.sinaadsdk.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * One boot ad: what a click opens (type and param), its image, when it shows and for how long.
 */
public class AdModel extends BaseModel implements Updatable<AdModel> {

	private static final long serialVersionUID = 1L;

	private String type;
	private String param;
	private String statId;
	private String adtitle;
	private String imgUrl;
	private String localUrl;
	private String actionUrl;
	private String fullScreen;
	private String showtime;
	private String begintime;
	private String endtime;
	/**
	 * Its getter is getOpen, not isOpen, and it is false on a new model.
	 */
	private boolean open;
	private String compareFlag;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getStatId() {
		return statId;
	}

	public void setStatId(String statId) {
		this.statId = statId;
	}

	public String getAdtitle() {
		return adtitle;
	}

	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(String fullScreen) {
		this.fullScreen = fullScreen;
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

	public boolean getOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getCompareFlag() {
		return compareFlag;
	}

	public void setCompareFlag(String compareFlag) {
		this.compareFlag = compareFlag;
	}

	@Override
	public void objectUpdate(AdModel t) {
		// A null source is ignored, so this model keeps its values rather than being cleared.
		if (t == null) {
			return;
		}
		// Each field is overwritten even when the source's value is null, so an update can erase a
		// value this model held; fields inherited from BaseModel are not copied by this method.
		this.type = t.type;
		this.param = t.param;
		this.statId = t.statId;
		this.adtitle = t.adtitle;
		this.imgUrl = t.imgUrl;
		this.localUrl = t.localUrl;
		this.actionUrl = t.actionUrl;
		this.fullScreen = t.fullScreen;
		this.showtime = t.showtime;
		this.begintime = t.begintime;
		this.endtime = t.endtime;
		this.open = t.open;
		this.compareFlag = t.compareFlag;
	}
}
