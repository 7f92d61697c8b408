/*
 * Selects stored UserItem records in a db4o query whose guid equals, ignoring case, that of the
 * task's user item.
 */
package com.sina.sinagame.sharesdk;

import com.db4o.query.Predicate;

class UserItemMatchPredicate extends Predicate<UserItem> {
	final WriteUserItemTask task;

	UserItemMatchPredicate(WriteUserItemTask task) {
		this.task = task;
	}

	@Override
	public boolean match(UserItem item) {
		return item != null && item.getGuid().equalsIgnoreCase(task.userItem.getGuid());
	}
}
