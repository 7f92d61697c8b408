/*
 * A db4o predicate that matches news list models whose news id equals newsModel's id, read on each
 * call. A null candidate fails, and the candidate's id must not be null.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class SingleSearchNewsIdFilter extends Predicate<NewsListModel> {

	final SearchSingleResultFragment fragment;
	final NewsListModel newsModel;
	
	SingleSearchNewsIdFilter(SearchSingleResultFragment fragment, NewsListModel newsModel) {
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
