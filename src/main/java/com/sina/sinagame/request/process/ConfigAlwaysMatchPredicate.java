/*
 * db4o query predicate that accepts every ConfigModel, so a query using it returns all stored
 * config objects.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ConfigModel;

final class ConfigAlwaysMatchPredicate extends Predicate<ConfigModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(ConfigModel candidate) {
		return true;
	}

}
