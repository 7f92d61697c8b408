package com.sina.sinagame.usergift;

import com.db4o.query.Predicate;

/**
 * Selects records to delete when clearing one account: those whose account matches ignoring case,
 * plus null records and records lacking a game id or account.
 */
class GiftAttentionedManager$4$1 extends Predicate<GiftAttentionedModel>
{
    final AttentionedClearAccountTask this$1;
    
    GiftAttentionedManager$4$1(final AttentionedClearAccountTask this$1) {
        super();
        this.this$1 = this$1;
    }
    
    public boolean match(final GiftAttentionedModel attentionedModel) {
        return attentionedModel == null || attentionedModel.getGameId() == null || attentionedModel.getAccount() == null || attentionedModel.getAccount().equalsIgnoreCase(this.this$1.account);
    }
}
