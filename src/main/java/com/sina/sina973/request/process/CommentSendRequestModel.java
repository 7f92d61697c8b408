/*
 * Extends AddCommentRequestModel with a rating, device, reply target, commented kind and the
 * user's guid, gtoken and deadline; CommentRequestProcess builds it to add, edit, post and delete
 * comments, filling only the fields each call needs.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.requestmodel.AddCommentRequestModel;

/**
 * 发表/删除评论请求：评论内容之外还带评分、设备、回复对象、评论对象种类与当前用户
 */
public class CommentSendRequestModel extends AddCommentRequestModel {
	private static final long serialVersionUID = 1L;

	/**
	 * On the 10-point scale, -1 meaning no rating; being an int, it holds 0 when never set.
	 */
	private int score;
	private String device;
	private String pname;
	/**
	 * The commented kind, such as "game", "forum" or "collection"; deletes leave it null.
	 */
	private String commentType;
	private String guid;
	private String gtoken;
	private String deadline;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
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
	public CommentSendRequestModel(String url, String method) {
		super(url, method);
	}
}
