package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumListReturnModel;

/*package*/ class ForumListFragmentNew$3$2 extends Predicate<ForumListReturnModel>  {
	/**
	 * Matches every stored ForumListReturnModel, so the query returns all cached pages.
	 */
	final ForumListFragmentNewCacheTask outer;

	ForumListFragmentNew$3$2(ForumListFragmentNewCacheTask forumListFragmentNewCacheTask) {
		outer = forumListFragmentNewCacheTask;
	}
	
	private static final long serialVersionUID = 1L;


	@Override
	public boolean match(ForumListReturnModel model) {
		return true;
	}
}
