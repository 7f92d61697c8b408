package com.sina.sinagame.share.api;

import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.List;

/**
 * Gets a platform's friend list of an account, or hears it could not be read.
 */
public interface FriendsListener {

	void onRequestFriendsList(PlatformType type, String account, List<Friend> result);

	void onRequestFriendsError(PlatformType type, String account);
}
