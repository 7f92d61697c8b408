/*
 * Plain server model for one user's credit state; each setter stores its argument as given, with
 * no checks, so nulls and any score pass through.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.model.BaseModel;

import java.util.List;

/**
 * A user's credit state as the server gives it: score, task list, own and entered invite codes, invite text, the friend who invited and the profile.
 */
public class AccountInfo extends BaseModel {

	/**
	 * Fixed so a serialized AccountInfo stays readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * Zero until set, as an int field defaults.
	 */
	private int score;
	/**
	 * The list reference is stored and returned as it is, not copied; it is null until set.
	 */
	private List<Task> taskList;
	private String inviteCode;
	private String inviteMessage;
	/**
	 * Kept apart from inviteCode; its accessors are named getSetInviteCode and setSetInviteCode
	 * after this field.
	 */
	private String setInviteCode;
	private InviteFriend friend;
	private Info info;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<Task> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<Task> taskList) {
		this.taskList = taskList;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviteMessage() {
		return inviteMessage;
	}

	public void setInviteMessage(String inviteMessage) {
		this.inviteMessage = inviteMessage;
	}

	public String getSetInviteCode() {
		return setInviteCode;
	}

	public void setSetInviteCode(String setInviteCode) {
		this.setInviteCode = setInviteCode;
	}

	public InviteFriend getFriend() {
		return friend;
	}

	public void setFriend(InviteFriend friend) {
		this.friend = friend;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
}
