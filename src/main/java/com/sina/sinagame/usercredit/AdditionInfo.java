package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;

/**
 * The extra values a credit request sends as JSON: the share action and the invited friends.
 */
public class AdditionInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String share;
	private String friendInfo;

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(String friendInfo) {
		this.friendInfo = friendInfo;
	}
}
