/*
 * Holds three int switches, for the download button, the gift view and app recommendation. Each
 * defaults to 1, so an object that was never filled in reports every switch as 1.
 */
package com.sina.engine.model;

public class SwichConfigModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**是否显示应用下载按钮**/
	private int downloadButton = 1;
	/**礼物视图显示标志**/
	private int giftShowTag = 1;
	/**是否展示更多应用**/
	private int appRecommend = 1;

	public void setDownload_button(int downloadButton) {
		this.downloadButton = downloadButton;
	}

	public int getDownload_button() {
		return downloadButton;
	}

	public void setGift_show_tag(int giftShowTag) {
		this.giftShowTag = giftShowTag;
	}

	public int getGift_show_tag() {
		return giftShowTag;
	}

	public int getApp_recommend() {
		return appRecommend;
	}

	public void setApp_recommend(int appRecommend) {
		this.appRecommend = appRecommend;
	}
}
