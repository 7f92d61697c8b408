package com.sina.sinagame.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

/**
 * Stores one friend in the friends database, replacing the stored one with the same account,
 * platform and id.
 */
class WriteFriendTask implements Runnable {
	final SinaGamePlatformManager manager;
	final FriendItem friend;

	WriteFriendTask(SinaGamePlatformManager manager, FriendItem friend) {
		this.manager = manager;
		this.friend = friend;
	}

	@Override
	public void run() {
		Db4oDatabase db = new Db4oDatabase(manager.getDbName()).open();
		try {
			db.saveOrReplace(friend, new FriendMatchPredicate(this), FriendItem.class.getName());
		} finally {
			db.close();
		}
	}
}
