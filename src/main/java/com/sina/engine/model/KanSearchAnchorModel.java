/*
 * Adds an anchor's uid and nickname to the kind, id and name that every SearchRecommend carries;
 * each field is set and read on its own.
 */
package com.sina.engine.model;

/**
 * An anchor suggested by the live-video search.
 */
public class KanSearchAnchorModel extends SearchRecommend {

	private static final long serialVersionUID = 1L;

	private String uid;

	private String nickname;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
