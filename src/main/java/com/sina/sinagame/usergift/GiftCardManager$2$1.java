package com.sina.sinagame.usergift;

import com.db4o.query.Predicate;

/**
 * Selects cards to clear for one account. It also catches null records and records without a gift
 * id or account.
 */
class GiftCardManager$2$1 extends Predicate<GiftCardModel>
{
    final GiftCardClearAccountTask this$1;
    
    GiftCardManager$2$1(final GiftCardClearAccountTask this$1) {
        super();
        this.this$1 = this$1;
    }
    
    public boolean match(final GiftCardModel model) {
        return model == null || model.getGiftId() == null || model.getAccount() == null || model.getAccount().equalsIgnoreCase(this.this$1.account);
    }
}
