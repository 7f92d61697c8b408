/*
 * db4o query predicate selecting GiftSearchRecordModel objects whose name equals the id string
 * given at construction.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.model.GiftSearchRecordModel;

final class GiftSearchNameFilter extends Predicate<GiftSearchRecordModel> {

	private static final long serialVersionUID = 1L;

	final String id;
	
	GiftSearchNameFilter(String id) {
		this.id = id;
	}

	@Override
	public boolean match(GiftSearchRecordModel candidate) {
		// A null candidate also matches, because the || returns before getName is called.
		return candidate == null || candidate.getName().equals(id);
	}

}
