/*
 * Runnable that tells each FriendListListener registered as a UI listener with RunningEnvironment
 * that fetching friends failed for the given platform type and account. PlatformManager posts it
 * to the UI thread.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.FriendListListener;

import java.util.Iterator;

class FriendsFailedTask implements Runnable {
	FriendsFailedTask(PlatformManager manager, PlatformType type, String account) {
		this.manager = manager;
		this.type = type;
		this.account = account;
	}

	final PlatformManager manager;
	final PlatformType type;
	final String account;

	@Override
	public void run() {
		for (Iterator iterator = RunningEnvironment.getInstance().getUIListeners(FriendListListener.class)
				.iterator(); iterator.hasNext();) {
			FriendListListener l = (FriendListListener) iterator.next();
			l.onFriendListReceivedFailure(type, account);
		}
	}
}
