package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.usergift.GiftCardModel;

class UserCardFragment$9 extends Predicate<GiftCardModel> {

	final UserCardFragment this$0;
    final String val$currentAccount;
    final String val$uid;
    
    UserCardFragment$9(final UserCardFragment this$0, final String val$currentAccount, final String val$uid) {
        this.this$0 = this$0;
        this.val$currentAccount = val$currentAccount;
        this.val$uid = val$uid;
    }
    
    /**
     * Matches cards whose account equals val$currentAccount and whose gift id equals val$uid, both
     * ignoring case.
     */
    public boolean match(final GiftCardModel model) {
        // A null model or null account never matches.
        if (model != null && model.getAccount() != null) {
            final String itemAccount = model.getAccount();
            final String itemGiftId = model.getGiftId();
            return itemAccount.equalsIgnoreCase(this.val$currentAccount) && itemGiftId.equalsIgnoreCase(this.val$uid);
        }
        return false;
    }
}
