/*
 * A serializable record of the logged-in account: tokens, profile text, message and fan counters,
 * income figures and flags. getCurrentLoginPlatform turns the protocol text into a PlatformType,
 * and objectUpdate overwrites every field from another instance. Holders can refresh a shared
 * instance in place through objectUpdate instead of swapping the reference, so everyone holding it
 * sees the new values.
 */
package com.sina.sina973.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

import java.io.Serializable;

/**
 * 当前登录用户信息，登录接口返回并存入数据库
 */
public class UserItem implements Serializable {
	/**
	 * Stays fixed across edits to the fields, so Java serialization does not reject stored data by
	 * version; a field absent from the stream just keeps its default.
	 */
	private static final long serialVersionUID = 1L;

	private String guid;
	private String gtoken;
	/**
	 * Kept as text; nothing here parses it or compares it to the clock.
	 */
	private String deadline;
	private String account;
	private String accessToken;
	/**
	 * Holds a PlatformType name that getCurrentLoginPlatform matches ignoring case; any other text
	 * makes that method return null.
	 */
	private String protocol;
	private String phone;
	private String name;
	private String headUrl;
	/**
	 * Sex and birthday are plain strings with no format enforced here.
	 */
	private String sex;
	private String birthday;
	private String bgImg;
	/**
	 * Defaults to 0 until set.
	 */
	private int uLevel;
	private String updateTime;
	/**
	 * These int counters start at 0 for a new instance and are only changed through their setters
	 * or objectUpdate.
	 */
	private int rewardNewCount;
	private int fansUserCount;
	private int attentionUserCount;
	private int newReplyMessage;
	private int newAttentionMessage;
	private int newNoticeMessage;
	private int newPositionMessage;
	/**
	 * Kept as text; nothing here interprets the state.
	 */
	private String pushState;
	private String authIcon;
	private String authName;
	/**
	 * Booleans default to false until set.
	 */
	private boolean examfinish;
	private int commentTotalCount;
	/**
	 * Income is held as float, which keeps about seven significant digits; for example, 123456.78f
	 * is stored as 123456.78125.
	 */
	private float redPacketInCome;
	private float firstShareInCome;
	private float totalInCome;
	private float userPromotInCome;
	private boolean agreePromot;
	/**
	 * intrduction is kept as text exactly as set.
	 */
	private String intrduction;
	/**
	 * Read by two getters, isGestureAlreadySet and getGestureAlreadySet, which always return the
	 * same value.
	 */
	private boolean gestureAlreadySet;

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	/**
	 * Because the first two letters are upper case, JavaBeans introspection names this property
	 * ULevel, not uLevel.
	 */
	public int getULevel() {
		return uLevel;
	}

	public void setULevel(int uLevel) {
		this.uLevel = uLevel;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getRewardNewCount() {
		return rewardNewCount;
	}

	public void setRewardNewCount(int rewardNewCount) {
		this.rewardNewCount = rewardNewCount;
	}

	public int getFansUserCount() {
		return fansUserCount;
	}

	public void setFansUserCount(int fansUserCount) {
		this.fansUserCount = fansUserCount;
	}

	public int getAttentionUserCount() {
		return attentionUserCount;
	}

	public void setAttentionUserCount(int attentionUserCount) {
		this.attentionUserCount = attentionUserCount;
	}

	public int getNewReplyMessage() {
		return newReplyMessage;
	}

	public void setNewReplyMessage(int newReplyMessage) {
		this.newReplyMessage = newReplyMessage;
	}

	public int getNewAttentionMessage() {
		return newAttentionMessage;
	}

	public void setNewAttentionMessage(int newAttentionMessage) {
		this.newAttentionMessage = newAttentionMessage;
	}

	public int getNewNoticeMessage() {
		return newNoticeMessage;
	}

	public void setNewNoticeMessage(int newNoticeMessage) {
		this.newNoticeMessage = newNoticeMessage;
	}

	public int getNewPositionMessage() {
		return newPositionMessage;
	}

	public void setNewPositionMessage(int newPositionMessage) {
		this.newPositionMessage = newPositionMessage;
	}

	public String getPushState() {
		return pushState;
	}

	public void setPushState(String pushState) {
		this.pushState = pushState;
	}

	public String getAuthIcon() {
		return authIcon;
	}

	public void setAuthIcon(String authIcon) {
		this.authIcon = authIcon;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public boolean isExamfinish() {
		return examfinish;
	}

	public void setExamfinish(boolean examfinish) {
		this.examfinish = examfinish;
	}

	public int getCommentTotalCount() {
		return commentTotalCount;
	}

	public void setCommentTotalCount(int commentTotalCount) {
		this.commentTotalCount = commentTotalCount;
	}

	public float getRedPacketInCome() {
		return redPacketInCome;
	}

	public void setRedPacketInCome(float redPacketInCome) {
		this.redPacketInCome = redPacketInCome;
	}

	public float getFirstShareInCome() {
		return firstShareInCome;
	}

	public void setFirstShareInCome(float firstShareInCome) {
		this.firstShareInCome = firstShareInCome;
	}

	public float getTotalInCome() {
		return totalInCome;
	}

	public void setTotalInCome(float totalInCome) {
		this.totalInCome = totalInCome;
	}

	public float getUserPromotInCome() {
		return userPromotInCome;
	}

	public void setUserPromotInCome(float userPromotInCome) {
		this.userPromotInCome = userPromotInCome;
	}

	public boolean isAgreePromot() {
		return agreePromot;
	}

	public void setAgreePromot(boolean agreePromot) {
		this.agreePromot = agreePromot;
	}

	public String getIntrduction() {
		return intrduction;
	}

	public void setIntrduction(String intrduction) {
		this.intrduction = intrduction;
	}

	public boolean isGestureAlreadySet() {
		return gestureAlreadySet;
	}

	public void setGestureAlreadySet(boolean gestureAlreadySet) {
		this.gestureAlreadySet = gestureAlreadySet;
	}
	/**
	 * getGestureAlreadySet is how UserManager reads the gesture flag.
	 */
	public boolean getGestureAlreadySet() {
		// Same field as isGestureAlreadySet, so the two getters cannot disagree.
		return gestureAlreadySet;
	}

	/**
	 * The login platform is kept as its name in protocol; null when protocol names none.
	 */
	public PlatformType getCurrentLoginPlatform() {
		// type.name().equalsIgnoreCase(null) would only return false, so this check just skips the
		// loop; the result is null either way.
		if (protocol == null) {
			return null;
		}
		// Scans every constant in declaration order and returns the first match; text that differs
		// from a constant's name only in letter case still matches.
		for (PlatformType type : PlatformType.values()) {
			if (type.name().equalsIgnoreCase(protocol)) {
				return type;
			}
		}
		// Empty or unknown text also ends here, so callers get null both when no platform is
		// stored and when it is not recognized.
		return null;
	}

	/**
	 * Copies every field of obj into this instance in place. obj must not be null.
	 */
	public void objectUpdate(UserItem obj) {
		// Copies obj's values as they are, including nulls and zeros, so a partly filled obj
		// clears fields here rather than merging with them.
		this.setGuid(obj.getGuid());
		this.setGtoken(obj.getGtoken());
		this.setDeadline(obj.getDeadline());
		this.setAccount(obj.getAccount());
		this.setAccessToken(obj.getAccessToken());
		this.setProtocol(obj.getProtocol());
		this.setPhone(obj.getPhone());
		this.setName(obj.getName());
		this.setHeadUrl(obj.getHeadUrl());
		this.setSex(obj.getSex());
		this.setBirthday(obj.getBirthday());
		this.setBgImg(obj.getBgImg());
		this.setULevel(obj.getULevel());
		this.setUpdateTime(obj.getUpdateTime());
		this.setRewardNewCount(obj.getRewardNewCount());
		this.setFansUserCount(obj.getFansUserCount());
		this.setAttentionUserCount(obj.getAttentionUserCount());
		this.setNewReplyMessage(obj.getNewReplyMessage());
		this.setNewAttentionMessage(obj.getNewAttentionMessage());
		this.setNewNoticeMessage(obj.getNewNoticeMessage());
		this.setNewPositionMessage(obj.getNewPositionMessage());
		this.setPushState(obj.getPushState());
		this.setAuthIcon(obj.getAuthIcon());
		this.setAuthName(obj.getAuthName());
		// Boolean fields are copied through their is-getters.
		this.setExamfinish(obj.isExamfinish());
		this.setCommentTotalCount(obj.getCommentTotalCount());
		this.setRedPacketInCome(obj.getRedPacketInCome());
		this.setFirstShareInCome(obj.getFirstShareInCome());
		this.setTotalInCome(obj.getTotalInCome());
		this.setUserPromotInCome(obj.getUserPromotInCome());
		this.setAgreePromot(obj.isAgreePromot());
		this.setIntrduction(obj.getIntrduction());
		// Reads through isGestureAlreadySet; getGestureAlreadySet would give the same value.
		this.setGestureAlreadySet(obj.isGestureAlreadySet());
	}

}
