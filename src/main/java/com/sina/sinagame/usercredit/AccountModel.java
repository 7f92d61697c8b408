/*
 * Account record that can be refreshed in place from another instance through the Updatable
 * contract; both constructors only forward to AccountItem, and the longer one adds introduction
 * and vip.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Updatable;

import java.util.Date;

public class AccountModel extends AccountItem implements Updatable<AccountModel>{

	private static final long serialVersionUID = 1L;

	public AccountModel(String userName, String NickName, String avatar,
			String gender, String protocol, String unionName, String resource,
			String password, int priority, Date LastSync, Date expiresin) {
		super(userName, NickName, avatar, gender, protocol, unionName, resource, password, priority, LastSync, expiresin);
	}

	public AccountModel(String userName, String NickName, String avatar,
			String gender, String protocol, String unionName, String resource,
			String password, int priority, Date LastSync, Date expiresin, String introduction, boolean vip) {
		super(userName, NickName, avatar, gender, protocol, unionName, resource, password, priority, LastSync, expiresin,
				introduction, vip);
	}

	@Override
	public void objectUpdate(AccountModel update) {
		// A null update leaves this object unchanged; otherwise all thirteen fields taken by the
		// longer constructor are copied from update, not just the ones that differ.
		if(update != null){
			setUserName(update.getUserName());
			setNickName(update.getNickName());
			setAvatar(update.getAvatar());
			setGender(update.getGender());
			setProtocol(update.getProtocol());
			setUnionName(update.getUnionName());
			setResource(update.getResource());
			setPassword(update.getPassword());
			setPriority(update.getPriority());
			setLastSync(update.getLastSync());
			setExpiresin(update.getExpiresin());
			setIntroduction(update.getIntroduction());
			setVip(update.isVip());
		}
	}

}
