/*
 * Adds an item kind and the user's guid, gtoken and deadline to CountRequestModel; CommentRequest
 * fills it for votes and vote checks, CommentRequestProcess for comment counts without user
 * fields.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.requestmodel.CountRequestModel;

/**
 * 赞/踩请求：对象种类与当前用户
 */
public class AttitudeRequestModel extends CountRequestModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Item kind, for example "comment", "forum" or "topic" for votes.
	 */
	private String type;
	private String guid;
	private String gtoken;
	private String deadline;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGtoken() {
		return gtoken;
	}

	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public AttitudeRequestModel(String url, String method) {
		super(url, method);
	}
}
