package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumDetailReturnModel;

/*package*/ class ForumDetailFragment$4$1 extends Predicate<ForumDetailReturnModel>  {
	final ForumDetailFragmentCacheTask outer;
	/**
	 * Matches by abs id. A null id matches nothing, because equals with null is false.
	 */
	final String id;
	ForumDetailFragment$4$1(ForumDetailFragmentCacheTask outer, String id) {
		this.outer = outer;
		this.id = id;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumDetailReturnModel model) {
		// The stored model's abs id is the receiver, so it must be non-null for non-null models.
		if (model != null && model.getAbsId().equals(this.id)) {
			return true;
		}
		return false;
	}
}
