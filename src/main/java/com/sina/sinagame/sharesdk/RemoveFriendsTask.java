/*
 * Deletes the FriendItem records AccountMatchPredicate accepts; the database is opened for each
 * run and closed in finally, even when the delete throws.
 */
package com.sina.sinagame.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

/**
 * Deletes the stored friends of an account from the friends database.
 */
class RemoveFriendsTask implements Runnable {
	final SinaGamePlatformManager manager;
	final String account;

	RemoveFriendsTask(SinaGamePlatformManager manager, String account) {
		this.manager = manager;
		this.account = account;
	}

	@Override
	public void run() {
		Db4oDatabase db = new Db4oDatabase(manager.getDbName()).open();
		try {
			// The predicate gets this task, so it can read the account field.
			db.delete(new AccountMatchPredicate(this), FriendItem.class.getName());
		} finally {
			db.close();
		}
	}
}
