/*
 * A db4o predicate that matches news list models whose news id equals that of the item given at
 * construction, read on each call. A null candidate fails, and the candidate's news id must not be
 * null.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class SearchNewsIdFilterB extends Predicate<NewsListModel> {

	final SearchResultFragment fragment;
	final NewsListModel newsItem;
	
	SearchNewsIdFilterB(SearchResultFragment fragment, NewsListModel newsItem) {
		this.fragment = fragment;
		this.newsItem = newsItem;
	}
	
	@Override
	public boolean match(NewsListModel obj) {
		if (obj == null) {
			return false;
		}
		// a non-null item matches only when its id equals the wanted id
		return obj.getNews_id().equals(newsItem.getNews_id());
	}

	private static final long serialVersionUID = 1L;

}
