package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ActListModel;

/*package*/ class ActListFragment$5 extends Predicate<ActListModel> {
	/**
	 * Matches every record, so the query returns all stored ActListModel objects.
	 */
	final ActListFragment this$0;

	ActListFragment$5(ActListFragment actListFragment) {
		super();
		this$0 = actListFragment;
	}
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(ActListModel model) {
		return true;
	}
}
