/*
 * A db4o query predicate over RecommendGameListModel that accepts every candidate, so a query
 * using it returns all stored game list models. The match method does not use the fragment
 * reference it keeps.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.RecommendGameListModel;

class AcceptAllGameFilter extends Predicate<RecommendGameListModel> {

	final RecommendGameListFragment fragment;
	
	AcceptAllGameFilter(RecommendGameListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(RecommendGameListModel model) {
		return true;
	}

	private static final long serialVersionUID = 1L;

}
