/*
 * Serializable value holding the account and user an item belongs to; both are final, set once in
 * a constructor.
 */
package com.android.overlay.entity;

import java.io.Serializable;

/**
 * An item that belongs to a user of an account.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final String account;
	protected final String user;

	public BaseEntity(String account, String user) {
		this.account = account;
		this.user = user;
	}

	/**
	 * Throws NullPointerException when entity is null.
	 */
	public BaseEntity(BaseEntity entity) {
		this(entity.account, entity.user);
	}

	public String getAccount() {
		return account;
	}

	public String getUser() {
		return user;
	}
}
