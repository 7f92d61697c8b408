/*
 * Finds stored friends that are the same friend as the one the owning WriteFriendTask holds.
 */
package com.sina.sinagame.sharesdk;

import com.db4o.query.Predicate;

class FriendMatchPredicate extends Predicate<FriendItem> {

	final WriteFriendTask owner;

	FriendMatchPredicate(WriteFriendTask task) {
		owner = task;
	}

	@Override
	public boolean match(FriendItem friend) {
		// Any entry missing account, type or id is never matched, which also avoids calling
		// equalsIgnoreCase on null.
		if (friend != null && friend.getAccount() != null
				&& friend.getType() != null && friend.getId() != null) {
			String account = owner.friend.getAccount();
			String accountType = owner.friend.getType();
			String friendId = owner.friend.getId();
			// All three must agree, ignoring case; a null value on the owner's friend makes
			// equalsIgnoreCase return false, so nothing matches.
			return friend.getAccount().equalsIgnoreCase(account)
					&& friend.getType().equalsIgnoreCase(accountType)
					&& friend.getId().equalsIgnoreCase(friendId);
		}
		return false;
	}

}
