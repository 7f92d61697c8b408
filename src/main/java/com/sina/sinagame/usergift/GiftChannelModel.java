package com.sina.sinagame.usergift;

import com.sina.engine.model.GiftDataModel;

/**
 * One gift of a gift channel list or a gift search page: the engine's gift data with the game it
 * belongs to, the user's state for it and what sharing it sends.
 */
public class GiftChannelModel extends GiftDataModel {

	private static final long serialVersionUID = 1L;

	private String gameId;

	private int attentioned;

	private int fetch;

	private int prohibitTao;

	private int pauseLing;

	private String shareUrl;

	private String shareContent;

	private long time;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public int getAttentioned() {
		return attentioned;
	}

	public void setAttentioned(int attentioned) {
		this.attentioned = attentioned;
	}

	public int getFetch() {
		return fetch;
	}

	public void setFetch(int fetch) {
		this.fetch = fetch;
	}

	public int getProhibitTao() {
		return prohibitTao;
	}

	public void setProhibitTao(int prohibitTao) {
		this.prohibitTao = prohibitTao;
	}

	public int getPauseLing() {
		return pauseLing;
	}

	public void setPauseLing(int pauseLing) {
		this.pauseLing = pauseLing;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
