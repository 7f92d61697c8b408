/*
 * Carries three strings for a login report, userId, myNick and myUserId, with plain accessors and
 * no checks, so any of them may be null until set.
 */
package com.sina.engine.model;

public class LoginReportModel extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String myNick;
	private String myUserId;
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setMyNick(String myNick) {
		this.myNick = myNick;
	}
	
	public String getMyNick() {
		return myNick;
	}
	
	public void setMyUserId(String myUserId) {
		this.myUserId = myUserId;
	}
	
	public String getMyUserId() {
		return myUserId;
	}

}
