/*
 * A db4o predicate that matches special subject list models whose abs id equals id. A null
 * candidate fails, a null id never matches, and the candidate's abs id must not be null.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SpecialSubjectListModel;

class SpecialSubjectAbsIdFilter extends Predicate<SpecialSubjectListModel> {

	final SpecialSubjectFragment fragment;
	final String id;
	
	SpecialSubjectAbsIdFilter(SpecialSubjectFragment fragment, String id) {
		this.fragment = fragment;
		this.id = id;
	}
	
	@Override
	public boolean match(SpecialSubjectListModel candidate) {
		if (candidate == null) {
			return false;
		}
		if (candidate.getAbsId().equals(id)) {
			return true;
		}
		return false;
	}
	
}
