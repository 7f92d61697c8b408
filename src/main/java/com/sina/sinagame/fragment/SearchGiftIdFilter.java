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
		// an item matches only when its gift id equals the id being looked up
		return obj.getGiftId().equals(giftItem.getGiftId());
	}

	private static final long serialVersionUID = 1L;

}
