/*
 * A db4o predicate whose match returns true for every SpecialSubjectModel, so a query using it
 * yields every stored one.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SpecialSubjectModel;

class SpecialSubjectAllFilterB extends Predicate<SpecialSubjectModel> {

	final SpecialSubjectFragment fragment;
	
	SpecialSubjectAllFilterB(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SpecialSubjectModel candidate) {
		return true;
	}

	private static final long serialVersionUID = 1L;

}
