package com.sina.sinagame.share.entity;

import com.sina.engine.model.BaseModel;

/**
 * A friend on a platform: its id, nickname and avatar, the account and platform (type) it belongs to, and whether it is picked for an invite.
 */
public class Friend extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nickname;
	private String avatar;
	private String account;
	private String type;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
