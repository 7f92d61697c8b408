/*
 * Holds one account's credit record: a total score, a timestamp and separate values for launching,
 * sharing, commenting, inviting, sharing the app and posting in the forum, all kept as strings.
 * objectUpdate lets one instance take over every field of another, and toString renders them as
 * key=value text.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.Date;

public class CreditItem extends BaseModel implements Updatable<CreditItem> {
	private static final long serialVersionUID = 1L;

	 /**
	  * Scores are held as strings, so any arithmetic on them must parse them first.
	  */
	 private String account;
     private String totalScore;
     private Date timestamp;
     private String launch;
     private String share;
     private String comment;
     private String invite;
     private String shareApp;
     private String postForum;

     public CreditItem() {
	}
     
	/**
	 * Copies all nine fields from src, overwriting with null wherever src holds null; a null src
	 * leaves this object unchanged. The Date is copied by reference, so both objects then share
	 * one timestamp instance.
	 */
	@Override
	public void objectUpdate(CreditItem src) {
		if(src!=null){
			this.setAccount(src.getAccount());
			this.setTotalScore(src.getTotalScore());
			this.setTimestamp(src.getTimestamp());
			this.setLaunch(src.getLaunch());
			this.setShare(src.getShare());
			this.setComment(src.getComment());
			this.setInvite(src.getInvite());
			this.setShareApp(src.getShareApp());
			this.setPostForum(src.getPostForum());
		}
	}
	
	/**
	 * Fields in declaration order, comma-separated, with null printed as "null", e.g.
	 * account=a1,totalScore=0,timestamp=...,launch=null and so on.
	 */
	@Override
	public String toString() {
		StringBuilder sbu = new StringBuilder();
		sbu.append("account=").append(account);
		sbu.append(",totalScore=").append(totalScore);
		sbu.append(",timestamp=").append(timestamp);
		sbu.append(",launch=").append(launch);
		sbu.append(",share=").append(share);
		sbu.append(",comment=").append(comment);
		sbu.append(",invite=").append(invite);
		sbu.append(",shareApp=").append(shareApp);
		sbu.append(",postForum=").append(postForum);
		
		return sbu.toString();
	}
	
	/**
	 * Starts a fresh record with a total of "0", the current time as timestamp and every
	 * per-action value null.
	 */
	public CreditItem(String account) {
		this(account, "0", new Date(), null, null, null, null, null, null);
	}
	
	
	
     public CreditItem(String account, String totalScore, Date timestamp,String launch, String share,
			String comment, String invite, String shareApp, String postForum) {
		super();
		this.account = account;
		this.totalScore = totalScore;
		this.timestamp = timestamp;
		this.launch = launch;
		this.share = share;
		this.comment = comment;
		this.invite = invite;
		this.shareApp = shareApp;
		this.postForum = postForum;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getLaunch() {
		return launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getInvite() {
		return invite;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public String getShareApp() {
		return shareApp;
	}

	public void setShareApp(String shareApp) {
		this.shareApp = shareApp;
	}

	public String getPostForum() {
		return postForum;
	}

	public void setPostForum(String postForum) {
		this.postForum = postForum;
	}
     
     
}
