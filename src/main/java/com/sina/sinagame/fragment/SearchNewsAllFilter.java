/*
 * A db4o predicate that accepts every NewsListModel, so a query using it returns all stored news
 * list models.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class SearchNewsAllFilter extends Predicate<NewsListModel> {

	final SearchResultFragment fragment;
	
	SearchNewsAllFilter(SearchResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(NewsListModel candidate) {
		return true;
	}
	
	private static final long serialVersionUID = 1L;
	
}
