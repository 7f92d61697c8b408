/*
 * db4o query predicate that accepts every NewInfoReturnModel, so a query using it returns all
 * stored objects of that type.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.NewInfoReturnModel;

final class NewInfoAcceptAllPredicate extends Predicate<NewInfoReturnModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(NewInfoReturnModel candidate) {
		return true;
	}

}
