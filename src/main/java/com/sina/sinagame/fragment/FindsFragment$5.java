package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.FindDataModel;

/*package*/ class FindsFragment$5 extends Predicate<FindDataModel>  {
	/**
	 * Matches all stored FindDataModel objects. The fragment reference is never used in match.
	 */
	final FindsFragment this$0;

	FindsFragment$5(FindsFragment findsFragment) {
		this$0 = findsFragment;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(FindDataModel model) {
		return true;
	}
}
