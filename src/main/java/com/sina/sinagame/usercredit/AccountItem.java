/*
 * Holds one signed-in account as a serializable value in AccountManager's map.
 * AccountManager.addAccount builds a new id with the full constructor, and refreshes a known one
 * through update plus the unionName, introduction and vip setters. checkChanged tells whether a
 * given set of values differs from the stored ones. Profile edits go through cloneAttributes: the
 * returned Attributes starts from the current nickName, avatar and gender and takes changes
 * through chained calls. Its submit writes them back, asks the manager to store the item and
 * notifies the change listeners.
 */
package com.sina.sinagame.usercredit;

import java.io.Serializable;
import java.util.Date;

/**
 * A signed-in account: its id (userName), the profile the platform gives, the platform
 * (protocol), token (resource), priority (1 for the current account) and the token's dates.
 */
public class AccountItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both getAccount and getUid return this, and AccountManager keys its map by it.
	 */
	private String userName;
	private String nickName;
	private String avatar;
	private String gender;
	private String protocol;
	private String unionName;
	private String resource;
	private String password;
	/**
	 * AccountManager treats 1 as the current account, and addAccount resets other accounts from 1
	 * to 0.
	 */
	private int priority;
	private Date lastSync;
	private Date expiresin;
	private String introduction;
	private boolean vip;

	public AccountItem(String userName, String nickName, String avatar, String gender, String protocol,
			String unionName, String resource, String password, int priority, Date lastSync, Date expiresin,
			String introduction, boolean vip) {
		this.userName = userName;
		this.nickName = nickName;
		this.avatar = avatar;
		this.gender = gender;
		this.protocol = protocol;
		this.unionName = unionName;
		this.resource = resource;
		this.password = password;
		this.priority = priority;
		this.lastSync = lastSync;
		this.expiresin = expiresin;
		this.introduction = introduction;
		this.vip = vip;
	}

	/**
	 * Leaves introduction null and vip false.
	 */
	public AccountItem(String userName, String nickName, String avatar, String gender, String protocol,
			String unionName, String resource, String password, int priority, Date lastSync, Date expiresin) {
		this(userName, nickName, avatar, gender, protocol, unionName, resource, password, priority, lastSync,
				expiresin, null, false);
	}

	/**
	 * The account id, the same as getUserName().
	 */
	public String getAccount() {
		return userName;
	}

	/**
	 * The user id the gift cards are kept under: the account id.
	 */
	public String getUid() {
		return userName;
	}

	/**
	 * Whether any of the given values differs from this item's (dates by time, null-safe).
	 */
	public boolean checkChanged(String userName, String nickName, String avatar, String gender, String password,
			String resource, int priority, String protocol, Date expiresin) {
		// Compares nine values but not unionName, lastSync, introduction or vip. An item that
		// differs from the arguments only in lastSync or vip gives false, while a stored priority
		// of 1 against a passed 0 gives true. Dates compare by Date.equals, that is, by
		// millisecond time.
		return !eq(this.userName, userName) || !eq(this.nickName, nickName) || !eq(this.avatar, avatar)
				|| !eq(this.gender, gender) || !eq(this.password, password) || !eq(this.resource, resource)
				|| this.priority != priority || !eq(this.protocol, protocol) || !eq(this.expiresin, expiresin);
	}

	/**
	 * Sets ten fields; unionName, introduction and vip stay as they were, and
	 * AccountManager.addAccount sets those three through their setters after calling this.
	 */
	public void update(String userName, String nickName, String avatar, String gender, String password,
			String resource, int priority, String protocol, Date lastSync, Date expiresin) {
		this.userName = userName;
		this.nickName = nickName;
		this.avatar = avatar;
		this.gender = gender;
		this.password = password;
		this.resource = resource;
		this.priority = priority;
		this.protocol = protocol;
		this.lastSync = lastSync;
		this.expiresin = expiresin;
	}

	/**
	 * Two nulls count as equal and a null against a non-null as different; otherwise equals
	 * decides.
	 */
	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * A copy of the profile to change; submit() writes the changes back to this account.
	 */
	public Attributes cloneAttributes() {
		return new Attributes();
	}

	public class Attributes {
		/**
		 * These initializers read the account when the Attributes object is made. Changes to the
		 * account after cloneAttributes are therefore not seen, and submit overwrites them.
		 */
		private String nickName = AccountItem.this.nickName;
		private String avatar = AccountItem.this.avatar;
		private String gender = AccountItem.this.gender;

		/**
		 * Returns this so updates chain, e.g.
		 * cloneAttributes().updateNickName(n).updateAvatar(a).submit().
		 */
		public Attributes updateNickName(String nickName) {
			this.nickName = nickName;
			return this;
		}

		public Attributes updateAvatar(String avatar) {
			this.avatar = avatar;
			return this;
		}

		public Attributes updateGender(String gender) {
			this.gender = gender;
			return this;
		}

		/**
		 * Takes the values into the account, stores it and tells the listeners it changed.
		 */
		public void submit() {
			// Fields are written before the store and notify calls so both see the new values; in
			// the base AccountManager the store call does nothing.
			AccountItem.this.nickName = nickName;
			AccountItem.this.avatar = avatar;
			AccountItem.this.gender = gender;
			AccountManager.getInstance().requestToWriteAccount(AccountItem.this);
			AccountManager.getInstance().onAccountChanged(getAccount());
		}
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Changing the id here does not re-key AccountManager's map, which still finds the item under
	 * the old id.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Setting 1 here does not reset another account's priority; only addAccount does that.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Date getLastSync() {
		return lastSync;
	}

	public void setLastSync(Date lastSync) {
		this.lastSync = lastSync;
	}

	public Date getExpiresin() {
		return expiresin;
	}

	public void setExpiresin(Date expiresin) {
		this.expiresin = expiresin;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
