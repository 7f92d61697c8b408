package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.GiftDetailModel;

/**
 * Matches every GiftDetailModel, so a db4o query with it returns all stored ones.
 */
class GiftDetailFragment$4 extends Predicate<GiftDetailModel> {
	private static final long serialVersionUID = 1L;
	final GiftDetailFragment this$0;
	
	  GiftDetailFragment$4(GiftDetailFragment paramGiftDetailFragment) {
		 this.this$0=paramGiftDetailFragment;
	}
	
	  @Override
	  public boolean match(GiftDetailModel gift) {
	    return true;
	  }
}
