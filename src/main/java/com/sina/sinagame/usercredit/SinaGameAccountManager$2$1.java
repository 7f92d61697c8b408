package com.sina.sinagame.usercredit;

import com.db4o.query.Predicate;

class SinaGameAccountManager$2$1 extends Predicate<AccountModel>
{
    final SinaGameAccountManager$2 outer;
    
    SinaGameAccountManager$2$1(SinaGameAccountManager$2 outer)
    {
        super();
        this.outer = outer;
    }

    /**
     * Picks stored records whose account equals the model's account, ignoring case; null records
     * never match.
     */
    public boolean match(AccountModel act)
    {
        if (act != null && act.getAccount().equalsIgnoreCase(outer.model.getAccount()))
            return true;
        return false;
    }
}
