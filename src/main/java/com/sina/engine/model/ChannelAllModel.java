package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelAllModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**我订阅的频道**/
	private List<ChannelListModel> newsChannelSubList = new ArrayList<ChannelListModel>();
	/**我未订阅的频道**/
	private List<ChannelListModel> newsChannelUnSubList = new ArrayList<ChannelListModel>();

	public void setNewsChannelSubList(List<ChannelListModel> newsChannelSubList) {
		// Stores the argument without copying it; the list being replaced is left as it is.
		this.newsChannelSubList = newsChannelSubList;
	}

	public List<ChannelListModel> getNewsChannelSubList() {
		return newsChannelSubList;
	}

	public void setNewsChannelUnSubList(List<ChannelListModel> newsChannelUnSubList) {
		// Same rule as the subscribed list setter.
		this.newsChannelUnSubList = newsChannelUnSubList;
	}

	public List<ChannelListModel> getNewsChannelUnSubList() {
		return newsChannelUnSubList;
	}

}
