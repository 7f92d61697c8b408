/*
 * Selects stored friends for removal under the account held by the owning RemoveFriendsTask.
 */
package com.sina.sinagame.sharesdk;

import com.db4o.query.Predicate;

class AccountMatchPredicate extends Predicate<FriendItem> {

	final RemoveFriendsTask owner;

	AccountMatchPredicate(RemoveFriendsTask task) {
		owner = task;
	}

	@Override
	public boolean match(FriendItem friend) {
		// Matches null entries and entries with no account as well, so they are selected along
		// with friends whose account equals the owner's, ignoring case.
		return friend == null || friend.getAccount() == null
				|| friend.getAccount().equalsIgnoreCase(owner.account);
	}

}
