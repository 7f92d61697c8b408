package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModel;

/*package*/ class ForumListFragment$2$1 extends Predicate<ForumModel>  {
	final ForumListFragmentCacheTask outer;
	/**
	 * Matches stored forum models by abs id. Null models are excluded, and a null id matches none.
	 */
	final String id;
	ForumListFragment$2$1(ForumListFragmentCacheTask outer, String id) {
		this.outer = outer;
		this.id = id;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumModel model) {
		if (model != null && model.getAbsId().equals(this.id)) {
			return true;
		}
		return false;
	}
}
