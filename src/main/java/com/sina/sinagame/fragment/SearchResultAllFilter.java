/*
 * A db4o predicate that accepts every SearchResultModel, so a query using it returns all stored
 * search result models.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SearchResultModel;

class SearchResultAllFilter extends Predicate<SearchResultModel> {

	final SearchResultFragment fragment;
	
	SearchResultAllFilter(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SearchResultModel candidate) {
		return true;
	}
	
	private static final long serialVersionUID = 1L;
	
}
