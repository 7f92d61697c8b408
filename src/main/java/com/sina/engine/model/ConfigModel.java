/*
 * Gathers one client configuration: a creation time, a version, channel lists grouped by kind
 * (subscribed news, unsubscribed news, images, videos, gifts, ranks), a score task list, two
 * record addresses and a download-button flag. Each list field starts as an empty ArrayList, so a
 * new object returns empty lists rather than null until a setter replaces them. Scalar accessors
 * use underscore names such as Creat_time and Config_class, while the list accessors use camel
 * case, so property-name based mapping meets two naming styles in one class.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class ConfigModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The five tag strings are static but not final, so any assignment changes them for every user
	 * of the class; nothing inside this class reads them.
	 */
	public static String newsTag = "news";
	public static String videoTag = "videos";
	public static String imagesTag = "images";
	public static String giftTag = "gifts";
	public static String rankTag = "ranks";

	/**创建时间**/
	private String creatTime;
	/**版本号**/
	private int version = 1;
	private String configClass;
	/**普通新闻频道**/
	private List<ChannelListModel> newsChannelSubList = new ArrayList<ChannelListModel>();
	/**普通未订阅新闻频道**/
	private List<ChannelListModel> newsChannelUnSubList = new ArrayList<ChannelListModel>();
	/**组图新闻频道**/
	private List<ChannelListModel> imagesChannelList = new ArrayList<ChannelListModel>();
	/**视频新闻频道**/
	private List<ChannelListModel> videoChannelList = new ArrayList<ChannelListModel>();
	/**礼包频道**/
	private List<ChannelListModel> giftChannelList = new ArrayList<ChannelListModel>();

	/**排行版频道列表**/
	private List<ChannelListModel> rankChannelList = new ArrayList<ChannelListModel>();

	/**积分任务列表**/
	private List<ScoreTaskModel> scoreTaskList = new ArrayList<ScoreTaskModel>();
	private String pcRecodeUrl;
	private String recodeUrl;
	/**是否展示下载按钮*/
	private int downloadButton;

	/**
	 * pcRecodeUrl and recodeUrl are separate values; only the first has an underscore accessor
	 * (Pc_recodeUrl), while the second uses RecodeUrl.
	 */
	public void setPc_recodeUrl(String pcRecodeUrl) {
		this.pcRecodeUrl = pcRecodeUrl;
	}

	public String getPc_recodeUrl() {
		return pcRecodeUrl;
	}

	public void setCreat_time(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getCreat_time() {
		return creatTime;
	}

	/**
	 * downloadButton starts at 0 here, whereas SwichConfigModel starts its own download flag at 1.
	 */
	public void setDownload_button(int downloadButton) {
		this.downloadButton = downloadButton;
	}

	public int getDownload_button() {
		return downloadButton;
	}

	/**
	 * version defaults to 1 rather than 0, so an object whose version was never set reports 1.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setConfig_class(String configClass) {
		this.configClass = configClass;
	}

	public String getConfig_class() {
		return configClass;
	}

	/**
	 * This stores the given list itself and does not clear the old one, like ChannelAllModel's setters.
	 * The other list setters here behave the same way.
	 */
	public void setNewsChannelSubList(List<ChannelListModel> newsChannelSubList) {
		this.newsChannelSubList = newsChannelSubList;
	}

	/**
	 * Getters return the live list, so adding to the returned list changes this object directly.
	 */
	public List<ChannelListModel> getNewsChannelSubList() {
		return newsChannelSubList;
	}

	public void setNewsChannelUnSubList(List<ChannelListModel> newsChannelUnSubList) {
		this.newsChannelUnSubList = newsChannelUnSubList;
	}

	public List<ChannelListModel> getNewsChannelUnSubList() {
		return newsChannelUnSubList;
	}

	public void setImagesChannelList(List<ChannelListModel> imagesChannelList) {
		this.imagesChannelList = imagesChannelList;
	}

	public List<ChannelListModel> getImagesChannelList() {
		return imagesChannelList;
	}

	public void setVideoChannelList(List<ChannelListModel> videoChannelList) {
		this.videoChannelList = videoChannelList;
	}

	public List<ChannelListModel> getVideoChannelList() {
		return videoChannelList;
	}

	public void setGiftChannelList(List<ChannelListModel> giftChannelList) {
		this.giftChannelList = giftChannelList;
	}

	public List<ChannelListModel> getGiftChannelList() {
		return giftChannelList;
	}

	public void setRankChannelList(List<ChannelListModel> rankChannelList) {
		this.rankChannelList = rankChannelList;
	}

	public List<ChannelListModel> getRankChannelList() {
		return rankChannelList;
	}

	/**
	 * scoreTaskList is the one list here that holds ScoreTaskModel entries rather than
	 * ChannelListModel entries.
	 */
	public void setScoreTaskList(List<ScoreTaskModel> scoreTaskList) {
		this.scoreTaskList = scoreTaskList;
	}

	public List<ScoreTaskModel> getScoreTaskList() {
		return scoreTaskList;
	}

	public void setRecodeUrl(String recodeUrl) {
		this.recodeUrl = recodeUrl;
	}

	public String getRecodeUrl() {
		return recodeUrl;
	}

}
