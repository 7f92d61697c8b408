/*
 * A db4o predicate whose match returns true for every SubscribeListModel, so a query using it
 * returns all stored subscribe list models.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SubscribeListModel;

class SearchSubscribeAllFilter extends Predicate<SubscribeListModel> {

	final SearchResultFragment fragment;
	
	SearchSubscribeAllFilter(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SubscribeListModel candidate) {
		return true;
	}

	private static final long serialVersionUID = 1L;

}
