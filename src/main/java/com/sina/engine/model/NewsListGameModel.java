package com.sina.engine.model;

/**
 * A game shown in a news list.
 */
public class NewsListGameModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String rankId;

	public String getRankId() {
		return rankId;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}
}
