package com.sina.sinagame.usergift;

import com.db4o.query.Predicate;

/**
 * Finds the stored card to replace on write: same account and gift id, both compared ignoring
 * case. Null records or records without an account never match.
 */
class GiftCardManager$1$1 extends Predicate<GiftCardModel>
{
    final GiftCardWriteTask this$1;
    
    GiftCardManager$1$1(final GiftCardWriteTask this$1) {
        super();
        this.this$1 = this$1;
    }
    
    public boolean match(final GiftCardModel model) {
        if (model != null && model.getAccount() != null && model.getAccount().equalsIgnoreCase(this.this$1.account) && model.getGiftId().equalsIgnoreCase(this.this$1.giftId)) {
            return true;
        }
        return false;
    }
}
