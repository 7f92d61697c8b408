package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usergift.GiftCardModel;

/**
 * db4o query predicate selecting gift cards whose account equals the user's uid, ignoring case.
 */
class UserCardFragment$10 extends Predicate<GiftCardModel> {

	final UserCardFragment this$0;
	UserCardFragment$10(UserCardFragment  outer$) {
        this.this$0 = outer$;
    }

    public boolean match(GiftCardModel model) {

        // A null model or null account never matches.
        if (model != null &&
                model.getAccount()!=null) {
            return model.getAccount().equalsIgnoreCase(this$0.user.getUid());
        } else return false;
    }
}
