/*
 * Carries the fields of one channel entry as a serializable bean. Several accessor names
 * (Newstype, Channel_id, Issub) differ from their field names, so any code that maps data by
 * property name sees the accessor spellings rather than the fields.
 */
package com.sina.engine.model;

public class ChannelListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**频道名称**/
	private String yname;

	private String channelId;
	private String newsType;
	/**
	 * isSub, weight and isManager are plain ints, so a value that was never set reads as 0.
	 */
	private int isSub;
	private int weight;
	private String name;
	private int isManager;

	public void setNewstype(String newstype) {
		this.newsType = newstype;
	}

	public String getNewstype() {
		return newsType;
	}

	public void setYname(String yname) {
		this.yname = yname;
	}

	public String getYname() {
		return yname;
	}

	public void setChannel_id(String channel_id) {
		this.channelId = channel_id;
	}

	public String getChannel_id() {
		return channelId;
	}

	public void setIssub(int issub) {
		this.isSub = issub;
	}

	public int getIssub() {
		return isSub;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public int getIsManager() {
		return isManager;
	}

}
