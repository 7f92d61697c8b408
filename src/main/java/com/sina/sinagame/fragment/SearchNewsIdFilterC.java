/*
 * A db4o predicate that matches news list models whose news id equals newsModel's id at match
 * time. A null candidate returns false, and the candidate's news id must not be null.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class SearchNewsIdFilterC extends Predicate<NewsListModel> {

	final SearchResultFragment fragment;
	final NewsListModel newsModel;
	
	SearchNewsIdFilterC(SearchResultFragment fragment, NewsListModel newsModel) {
		this.fragment = fragment;
		this.newsModel = newsModel;
	}
	
	@Override
	public boolean match(NewsListModel obj) {
		if (obj == null) {
			return false;
		}
		return obj.getNews_id().equals(newsModel.getNews_id());
	}

	private static final long serialVersionUID = 1L;

}
