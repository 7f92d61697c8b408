/*
 * Holds the state every share platform needs: the host activity, an optional ShareListener and the
 * platform type, which it resolves to configured PlatformInfo. Subclasses set the type, normally
 * in their constructor, before getPlatformInfo2 or isAuthorized is called. They override the
 * operations they support; the defaults for sharing, inviting, login and friend listing throw.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.api.FriendsListener;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;
import com.sina.sinagame.usercredit.AccountManager;

public abstract class BasePlatform implements SharePlatform{

	private Activity activity;
	private PlatformType platformType;
	private ShareListener listener;
	public BasePlatform(Activity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Stores the type that getType, getPlatformInfo2 and the AccountManager lookup in isAuthorized
	 * all depend on; setType just delegates here.
	 */
	public void setType2(PlatformType type) {
		this.platformType = type;
	}

	public void setType(PlatformType type) {
		setType2(type);
	}
	@Override
	public void invite2(ShareParams params) {
		throw new IllegalArgumentException("Are you implement invite(ShareParams)?");
	}
	
	@Override
	public void share2(ShareParams params) {
		throw new IllegalArgumentException("Are you implement share(ShareParams)?");
		
	}
	
	@Override
	public void login2() {
		throw new IllegalArgumentException("Are you implement login()?");		
	}
	
	/**
	 * Fails loudly instead of returning null: an unset type or a type with no configuration entry
	 * both throw IllegalArgumentException, so callers get a non-null PlatformInfo or an exception.
	 */
	@Override
	public PlatformInfo getPlatformInfo2() {
		PlatformType pType = getType();
		if(pType == null) {
			throw new IllegalArgumentException("PlatformType == null! Are you setType(PlatformType)?");
		}
		PlatformInfo info = PlatformManager.getInstance().getPlatformInfo(pType);
		if(info == null) {
			throw new IllegalArgumentException("PlatformInfo == null! config lost please refer sharelib.xml");
		}
		return info;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	@Override
	public PlatformType getType() {
		return platformType;
	}
	
	public BasePlatform(Activity activity, ShareListener listener) {
		this(activity);
		this.listener = listener;
	}
	protected ShareListener getListener() {
		return listener;
	}
	
	protected SharePlatform asInterface() {
		return this;
	}
	
	/**
	 * Authorized means AccountManager holds a non-empty account string for this type; both null
	 * and "" count as not authorized.
	 */
	@Override
	public boolean isAuthorized() {
		String token = AccountManager.getInstance().getPlatformAccount(getType());
		if(token == null || token.length() <= 0) {
			return false;
		}
		return true;
	}

	@Override
	public void onNewIntent(Intent intent) {		
	}

	/**
	 * Reports unavailable unless a subclass overrides it.
	 */
	@Override
	public boolean isAvailable() {
		return false;
	}
	
	@Override
	public void listFriends2(String cursor, FriendsListener listener) {
		throw new IllegalArgumentException("Are you implement listFriends()?");
	}
	
	
	
}
