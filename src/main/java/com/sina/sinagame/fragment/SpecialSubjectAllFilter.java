/*
 * A db4o predicate that accepts every SpecialSubjectModel, so a query using it returns all stored
 * special subject models.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SpecialSubjectModel;

class SpecialSubjectAllFilter extends Predicate<SpecialSubjectModel> {

	final SpecialSubjectFragment fragment;
	
	SpecialSubjectAllFilter(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SpecialSubjectModel candidate) {
		return true;
	}
	
	private static final long serialVersionUID = 1L;
	
}
