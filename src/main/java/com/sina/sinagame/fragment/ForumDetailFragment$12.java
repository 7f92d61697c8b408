package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModelNew;
import com.sina.sina973.fragment.ForumDetailFragment;

/*package*/ class ForumDetailFragment$12 extends Predicate<ForumModelNew>  {
	final ForumDetailFragment outer;
	/**
	 * Records are compared by abs id against this model, which is captured when the predicate is
	 * built.
	 */
	final ForumModelNew model;
	
	ForumDetailFragment$12(ForumDetailFragment forumDetailFragment, ForumModelNew forumModelNew){
		this.outer = forumDetailFragment;
		this.model = forumModelNew;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(ForumModelNew item){
		// Null items are excluded. A non-null stored item must have a non-null abs id, since it is
		// the receiver of equals.
		if(item == null || !item.getAbsId().equals(this.model.getAbsId())) {
			return false;
		}else {
			return true;
		}
	}
}
