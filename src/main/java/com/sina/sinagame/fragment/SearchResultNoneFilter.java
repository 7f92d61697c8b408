/*
 * A db4o predicate that rejects every SearchResultModel, so a query using it returns an empty
 * result whatever is stored.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SearchResultModel;

class SearchResultNoneFilter extends Predicate<SearchResultModel> {

	final SearchResultFragment fragment;
	
	SearchResultNoneFilter(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SearchResultModel candidate) {
		return false;
	}
	
	private static final long serialVersionUID = 1L;

}
