package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usergift.GiftCardModel;

class UserCardFragment$8 extends Predicate<GiftCardModel> {
	final UserCardFragment this$0;
    final GiftCardModel val$item;

	UserCardFragment$8(final UserCardFragment this$0, final GiftCardModel val$item) {
        this.this$0 = this$0;
        this.val$item = val$item;
    }
    
    /**
     * Matches cards with the same gift id as val$item, ignoring case.
     */
    public boolean match(final GiftCardModel model) {
        // A null model, or one without a gift id, counts as a match too.
        if (model == null || model.getGiftId() == null) {
            return true;
        }
        if (model.getGiftId().equalsIgnoreCase(this.val$item.getGiftId())) {
            return true;
        }
        return false;
    }
}
