/*
 * A db4o predicate that matches subscribe list models by abs id against the item given at
 * construction. It reads that item's abs id on each call, so later changes to the item change what
 * matches. A null candidate fails, and the candidate's abs id must not be null.
 */
package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SubscribeListModel;

class SearchAbsIdFilter extends Predicate<SubscribeListModel> {

	final SearchResultFragment fragment;
	final SubscribeListModel subscribeItem;
	
	SearchAbsIdFilter(SearchResultFragment fragment, SubscribeListModel subscribeItem) {
		this.fragment = fragment;
		this.subscribeItem = subscribeItem;
	}
	
	@Override
	public boolean match(SubscribeListModel obj) {
		if (obj == null) {
			return false;
		}
		// only items whose abs id equals the subscription's abs id match
		return obj.getAbsId().equals(subscribeItem.getAbsId());
	}

	private static final long serialVersionUID = 1L;

}
