package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;

/**
 * A friend who came through the user's invite: uid, nickname and head image, kept per account and list type.
 */
public class InviteFriend extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String nickName;
	private String headUrl;
	private String account;
	private String type;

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

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
