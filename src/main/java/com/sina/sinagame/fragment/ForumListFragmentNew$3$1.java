package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumListReturnModel;

/*package*/ class ForumListFragmentNew$3$1 extends Predicate<ForumListReturnModel>  {
	final ForumListFragmentNewCacheTask outer;
	final ForumListReturnModel model;
	ForumListFragmentNew$3$1(ForumListFragmentNewCacheTask outer, ForumListReturnModel model) {
		this.outer = outer;
		this.model = model;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumListReturnModel item){
		// Records are matched on page number only. The captured model must be non-null when the
		// query runs.
		if(item != null && item.getPage()==this.model.getPage()) {
			return true;
		}else {
			return false;
		}
	}
}
