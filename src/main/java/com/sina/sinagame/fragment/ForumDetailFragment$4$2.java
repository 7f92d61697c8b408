package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumDetailReturnModel;

/*package*/ class ForumDetailFragment$4$2 extends Predicate<ForumDetailReturnModel>  {
	/**
	 * Matches every stored ForumDetailReturnModel, so the query returns the whole cached set.
	 */
	final ForumDetailFragmentCacheTask this$0;

	ForumDetailFragment$4$2(ForumDetailFragmentCacheTask forumDetailFragmentCacheTask) {
		this$0 = forumDetailFragmentCacheTask;

	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumDetailReturnModel model) {
		return true;
	}
}
