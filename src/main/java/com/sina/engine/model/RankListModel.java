package com.sina.engine.model;

/**
 * One entry of a ranking list, with the channel it belongs to.
 */
public class RankListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String rankId;

	private String channelid;

	public String getRankId() {
		return rankId;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
}
