/*
 * A db4o predicate that matches recommend game list models whose rank id equals absId. absId is
 * the receiver of equals, so it must not be null, while a candidate with a null rank id just
 * fails.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.RecommendGameListModel;

class RecommendGameRankIdFilter extends Predicate<RecommendGameListModel>{

	final RecommendGameListFragment fragment;
	final String absId;
	
	RecommendGameRankIdFilter(RecommendGameListFragment fragment, String absId) {
		this.fragment = fragment;
		this.absId = absId;
	}
	
	@Override
	public boolean match(RecommendGameListModel obj) {
		if (obj == null) {
			return false;
		}
		if (absId.equals(obj.getRankId())) {
			return true;
		}
		return false;
	}

	private static final long serialVersionUID = 1L;

}
