/*
 * A db4o predicate that accepts every SearchGiftModel, so a query using it returns all stored gift
 * search models.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.sina.sinagame.returnmodel.SearchGiftModel;

class SearchGiftAllFilter extends com.db4o.query.Predicate<SearchGiftModel> {

	final SearchResultFragment fragment;
	
	SearchGiftAllFilter(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SearchGiftModel candidate) {
		return true;
	}
	
	private static final long serialVersionUID = 1L;
	
}
