package com.sina.sinagame.share.api;

import com.android.overlay.BaseUIListener;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.List;

/**
 * A screen told that an account's friend list of a platform was read or failed.
 */
public interface FriendListListener extends BaseUIListener {

	void onFriendListReceived(PlatformType type, String account, List friends);

	void onFriendListReceivedFailure(PlatformType type, String account);
}
