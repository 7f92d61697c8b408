/*
 * A db4o predicate that matches news list models with the given news id whose isRead equals 1. For
 * example, a model with a matching id and isRead 0 fails. A null candidate also fails.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class SearchReadNewsFilter extends Predicate<NewsListModel> {

	final SearchResultFragment fragment;
	final String newsId;
	
	SearchReadNewsFilter(SearchResultFragment fragment, String newsId) {
		this.fragment = fragment;
		this.newsId = newsId;
	}
	
	@Override
	public boolean match(NewsListModel obj) {
		if (obj == null) {
			return false;
		}
		return obj.getNews_id().equals(newsId) && obj.getIsRead() == 1;
	}

	private static final long serialVersionUID = 1L;

}
