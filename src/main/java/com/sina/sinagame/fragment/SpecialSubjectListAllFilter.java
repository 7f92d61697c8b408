/*
 * A db4o predicate that accepts every SpecialSubjectListModel, so a query using it returns all
 * stored special subject list models.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SpecialSubjectListModel;

class SpecialSubjectListAllFilter extends Predicate<SpecialSubjectListModel> {

	final SpecialSubjectFragment fragment;
	
	SpecialSubjectListAllFilter(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SpecialSubjectListModel candidate) {
		return true;
	}
	
	private static final long serialVersionUID = 1L;
	
}
