/*
 * Runnable that passes the newly received friends for one platform type and account to each
 * FriendListListener registered as a UI listener with RunningEnvironment. PlatformManager posts it
 * to the UI thread.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.FriendListListener;

import java.util.Iterator;
import java.util.List;

class FriendsReceivedTask implements Runnable {
	final PlatformManager manager;
	final PlatformType type;
	final String account;
	/**
	 * Holds only the batch built in PlatformManager.onRequestFriendsList, not the whole cached
	 * list.
	 */
	final List friends;

	FriendsReceivedTask(PlatformManager manager, PlatformType type, String account, List friends) {
		this.manager = manager;
		this.type = type;
		this.account = account;
		this.friends = friends;
	}

	@Override
	public void run() {
		for (Iterator iterator = RunningEnvironment.getInstance().getUIListeners(FriendListListener.class)
				.iterator(); iterator.hasNext();) {
			FriendListListener l = (FriendListListener) iterator.next();
			l.onFriendListReceived(type, account, friends);
		}
	}
}
