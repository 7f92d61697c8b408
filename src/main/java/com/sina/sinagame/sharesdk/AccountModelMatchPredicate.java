/*
 * Selects stored AccountModel records in a db4o query whose account equals, ignoring case, that of
 * the task's model; null records never match.
 */
package com.sina.sinagame.sharesdk;

import com.db4o.query.Predicate;
import com.sina.sinagame.usercredit.AccountModel;

class AccountModelMatchPredicate extends Predicate<AccountModel> {
	final WriteSocialAccountTask task;

	AccountModelMatchPredicate(WriteSocialAccountTask task) {
		this.task = task;
	}

	@Override
	public boolean match(AccountModel item) {
		return item != null && item.getAccount().equalsIgnoreCase(task.accountModel.getAccount());
	}
}
