package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModel;

/*package*/ class ForumListFragment$2$2 extends Predicate<ForumModel>  {
	/**
	 * Matches every stored ForumModel, so the query returns all cached forum entries.
	 */
	final ForumListFragmentCacheTask outer;

	ForumListFragment$2$2(ForumListFragmentCacheTask forumListFragmentCacheTask) {
		outer = forumListFragmentCacheTask;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumModel model) {
		return true;
	}
}
