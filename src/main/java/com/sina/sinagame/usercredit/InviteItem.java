/*
 * Holds one account's invite data: the account id, two code strings, a message, an InviteFriend
 * record and the time the data was fetched. Instances are built empty or through the six-argument
 * constructor. Through the Updatable interface, objectUpdate lets an existing instance take over
 * every field of a newer one in place.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.Date;

public class InviteItem extends BaseModel implements Updatable<InviteItem>{
	
	private static final long serialVersionUID = 1L;
	/**邀请人的账户ID*/
	private String account;
	private String inviteCode;
	/**邀请自己码的内容*/
	private String inviteMessage;
	/**邀请码*/
	private String setInviteCode;
	
	private InviteFriend inviteFriend;
	/**
	 * 数据获取时间
	 */
	private Date timestamp;
	
	
	public InviteItem() {
		
	}
	
	/**
	 * The fourth argument, setIiteCode, is stored in setInviteCode, not inviteCode; the first four
	 * arguments are all strings, so their order matters.
	 */
	public InviteItem(String accountId,String inviteCode,String inviteMessage,String setIiteCode, InviteFriend inviteFriend,Date timestamp ){
		
		this.account = accountId;
		this.inviteCode = inviteCode;
		this.inviteMessage = inviteMessage;
		this.setInviteCode = setIiteCode;
		this.inviteFriend = inviteFriend;
		this.timestamp = timestamp;
	}
	
	@Override
	public void objectUpdate(InviteItem newObj) {
		// A null update is ignored, so the current values stay.
		if(newObj == null) return;
		
		// Every field is copied as is, nulls included, so an update carrying a null message clears
		// the stored one rather than keeping it.
		setAccount(newObj.getAccount());
		setInviteCode(newObj.getInviteCode());
		setInviteMessage(newObj.getInviteMessage());
		setSetInviteCode(newObj.getSetInviteCode());
		setInviteFriend(newObj.getInviteFriend());
		setTimestamp(newObj.getTimestamp());
	}
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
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

	public InviteFriend getInviteFriend() {
		return inviteFriend;
	}

	public void setInviteFriend(InviteFriend inviteFriend) {
		this.inviteFriend = inviteFriend;
	}

	
	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
	
	
}
