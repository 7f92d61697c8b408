package com.sina.sinagame.share.api;

import android.content.Intent;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * A platform to sign in with and share to. A platform implements either share(...) or share2(...)
 * (likewise invite, login, listFriends and getPlatformInfo): the plain names hand on to the
 * numbered ones unless a platform overrides them. The share panels know it by its super-interfaces
 * com.sina.sinagame.share.core.SharePlatform and com.sina.sinagame.share.platform.SharePlatform.
 */
public interface SharePlatform extends com.sina.sinagame.share.platform.SharePlatform {

	@Override
	PlatformType getType();

	boolean isAuthorized();

	boolean isAvailable();

	void onNewIntent(Intent intent);

	void share2(ShareParams params);

	void invite2(ShareParams params);

	void login2();

	void listFriends2(String cursor, FriendsListener listener);

	PlatformInfo getPlatformInfo2();

	@Override
	default void share(ShareParams params) {
		share2(params);
	}

	default void invite(ShareParams params) {
		invite2(params);
	}

	default void login() {
		login2();
	}

	default void listFriends(String cursor, FriendsListener listener) {
		listFriends2(cursor, listener);
	}

	default PlatformInfo getPlatformInfo() {
		return getPlatformInfo2();
	}

	/** Signs in with the platform; the platform's sign-in never succeeds here. */
	default void authorize() {
		login();
	}

	default void logout() {
	}

	/** Shares an image; platforms without an image share send it as a plain share. */
	default void shareImage(ShareParams params) {
		share(params);
	}

	/** Asks the account's friend list of the platform. */
	default void requestFriends(String account, FriendsListener listener) {
		listFriends(null, listener);
	}

	/** Takes the values of a share before it is sent. */
	default void onShareParams(ShareParams params) {
	}

	/** The result of the platform's sign-in page. */
	default void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
