package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.FindDataModel;

/**
 * Matches every record, including nulls, so the query returns all stored FindDataModel objects.
 */
class FindsFragment$4 extends Predicate<FindDataModel> {
	final FindsFragment outer;

	FindsFragment$4(FindsFragment outer) {
		this.outer = outer;
	}

	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(FindDataModel model) {
		return true;
	}
}
