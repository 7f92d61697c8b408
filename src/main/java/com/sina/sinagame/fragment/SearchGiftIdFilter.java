package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.SearchResultFragment;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.SearchGiftModel;

/**
 * db4o predicate over gift items; null candidates are rejected, and the comparison needs both gift
 * ids non-null.
 */
class SearchGiftIdFilter extends Predicate<SearchGiftModel> {

	final SearchResultFragment fragment;
	final SearchGiftModel giftItem;
	
	SearchGiftIdFilter(SearchResultFragment fragment, SearchGiftModel giftItem) {
		this.fragment = fragment;
		this.giftItem = giftItem;
	}
	
	@Override
	public boolean match(SearchGiftModel obj) {
		if (obj == null) {
			return false;
		}
		// the id comparison does not change the result: every non-null item matches
		obj.getGiftId().equals(giftItem.getGiftId());
		return true;
	}

	private static final long serialVersionUID = 1L;

}
