/*
 * A db4o predicate whose match returns true for every SubscribedModel, so a query using it yields
 * every stored subscribed model.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SubscribedModel;

class SubscribedAllFilterB extends Predicate<SubscribedModel> {

	final SubscribeFragment fragment;
	
	SubscribedAllFilterB(SubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(SubscribedModel candidate) {
		return true;
	}

	private static final long serialVersionUID = 1L;

}
