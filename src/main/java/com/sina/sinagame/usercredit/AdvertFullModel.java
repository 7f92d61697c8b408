/*
 * Holds a full-screen advert read from a JSON reply: result, message and a list of AdvertItem
 * arrive through the setters. prepare copies the first item into flat fields, parses its begin and
 * end times, and keys the advert by the MD5 of the image URL. isLegal and isEmpty depend only on
 * whether that list has entries, and httpStatus returns result. equalsModel compares the flat
 * fields with another model and treats fields left null on this side as wildcards. store,
 * getPrepared, hasMore and isNoMore do nothing or return constants.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;
import com.sina.sinagame.video.RequestJsonResult;
import com.sina.video.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdvertFullModel extends BaseModel implements RequestJsonResult.legalable,
		RequestJsonResult.preparable, RequestJsonResult.storable {
	String result;
	List<AdvertItem> data;
	String message;

	private static final long serialVersionUID = 1L;

	/**
	 * prepare sets uid to the MD5 of imgUrl and leaves it unchanged when imgUrl is null or empty.
	 */
	String uid;
	String adtitle;// 广告标题
	int open;// 是否启用(1,0)
	String imgUrl;// 广告图片链接
	String showtime;// 弹出频率 半天 一天之类
	Date btime;// 广告开始时间
	Date etime;// 广告结束时间
	int fullScreen; // 0非全屏 1全屏
	String actionUrl; // 点击广告行为
	String hash;
	String imgpath; // 广告文件储存路径

	public AdvertFullModel() {

	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the data
	 */
	public List<AdvertItem> getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<AdvertItem> data) {
		this.data = data;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Does nothing, whatever the value of clear.
	 */
	@Override
	public void store(boolean clear) {

	}

	@Override
	public void prepare() {
		// Only the first item is used; with a null or empty list, every flat field keeps its
		// previous value.
		if (data != null && data.size() > 0) {
			// A parse failure or a null time string throws into the catch and leaves the later
			// fields unset. For example, a bad begin time leaves btime, etime, fullScreen and
			// actionUrl at their earlier values, while adtitle, open, imgUrl, uid and showtime are
			// already updated.
			try {
				AdvertItem item = data.get(0);
				adtitle = item.getAdtitle();
				open = item.getOpen();
				imgUrl = item.getImgUrl();
				if (imgUrl != null && imgUrl.length() > 0) {
					uid = Utility.md5(imgUrl);
				}
				showtime = item.getShowtime();
				// The pattern expects a 24-hour hour with minutes and seconds, and the parse uses
				// the device's default locale and time zone.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				btime = sdf.parse(item.getBegintime());
				etime = sdf.parse(item.getEndtime());
				fullScreen = item.getFullScreen();
				actionUrl = item.getActionUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getPrepared() {
		// No prepared string is produced; callers always get null.
		return null;
	}

	@Override
	public String httpStatus() {
		return result;
	}

	@Override
	public boolean isLegal() {
		// True exactly when the data list is non-null and non-empty; isEmpty returns the opposite.
		return data != null && data.size() > 0 ? true : false;
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public boolean isNoMore() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return data == null || data.size() == 0 ? true : false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("result=").append(result).append("uid=").append(uid)
		.append(", adtitle=").append(adtitle).append(", open=").append(open)
		.append(", imgUrl=").append(imgUrl).append(", showtime=")
		.append(showtime).append(", btime=").append(btime)
		.append(", etime=").append(etime).append(", fullScreen=")
		.append(fullScreen).append("actionUrl=").append(actionUrl)
		.append(", hash=").append(hash).append(", imgpath=")
		.append(imgpath);
		return sb.toString();
	}

	/**
	 * Builds a model directly from flat fields and leaves result, data and message null, so
	 * isLegal is false for it.
	 */
	public AdvertFullModel(String uid, String adtitle, int open,
			String imgUrl, String showtime, Date btime, Date etime,
			int fullScreen, String actionUrl, String hash, String imgpath) {
		super();
		this.uid = uid;
		this.adtitle = adtitle;
		this.open = open;
		this.imgUrl = imgUrl;
		this.showtime = showtime;
		this.btime = btime;
		this.etime = etime;
		this.fullScreen = fullScreen;
		this.actionUrl = actionUrl;
		this.hash = hash;
		this.imgpath = imgpath;
	}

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getShowtime() {
		return showtime;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	public Date getBtime() {
		return btime;
	}

	public void setBtime(Date btime) {
		this.btime = btime;
	}

	public Date getEtime() {
		return etime;
	}

	public void setEtime(Date etime) {
		this.etime = etime;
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

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	/**
	 * 比较广告字段，字符串忽略大小写；本对象中为null的字段视为匹配
	 */
	public boolean equalsModel(AdvertFullModel model) {

		// Each field that is null on this object matches anything, strings compare ignoring case,
		// and the ints must be equal. Example: with only uid set here and open and fullScreen
		// equal on both sides, any model with the same uid in another letter case matches.
		if (model != null) {
			try {
				// A date set here against a null date in model throws NullPointerException, which
				// the catch turns into false; a null model also returns false.
				if ((uid == null || uid.equalsIgnoreCase(model.uid))
						&& (adtitle == null || adtitle
								.equalsIgnoreCase(model.adtitle))
						&& open == model.open
						&& (imgUrl == null || imgUrl
								.equalsIgnoreCase(model.imgUrl))
						&& (showtime == null || showtime
								.equalsIgnoreCase(model.showtime))
						&& (btime == null || btime.getTime() == model.btime
								.getTime())
						&& (etime == null || etime.getTime() == model.etime
								.getTime())
						&& fullScreen == model.fullScreen
						&& (actionUrl == null || actionUrl
								.equalsIgnoreCase(model.actionUrl))
						&& (hash == null || hash.equalsIgnoreCase(model.hash))
						&& (imgpath == null || imgpath
								.equalsIgnoreCase(model.imgpath))) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}
}
