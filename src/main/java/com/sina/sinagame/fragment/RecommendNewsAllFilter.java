/*
 * A db4o predicate that accepts every NewsListAllModel, null included, so a query using it returns
 * all stored models.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListAllModel;

class RecommendNewsAllFilter extends Predicate<NewsListAllModel> {

	final RecommendNewsFragment fragment;
	
	RecommendNewsAllFilter(RecommendNewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(NewsListAllModel candidate) {
		return true;
	}
	
}
