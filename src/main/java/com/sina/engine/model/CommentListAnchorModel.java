package com.sina.engine.model;

/**
 * The author of a comment: uid and nick name.
 */
public class CommentListAnchorModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String uid;

	private String nickName;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
