package com.sina.sinagame.usercredit;

import com.db4o.query.Predicate;

class SinaGameAccountManager$3$1 extends Predicate<AccountModel>
{
    final SinaGameAccountManager$3 outer;
    
    SinaGameAccountManager$3$1(SinaGameAccountManager$3 outer)
    {
        super();
        this.outer = outer;
    }

    // Matches the removed account and any null records.
    public boolean match(AccountModel act)
    {
        // Account names compare ignoring case, so a stored "Bob" matches the removal of "bob".
        if (act == null || act.getAccount().equalsIgnoreCase(outer.accountItem.getAccount()))
            return true;
        return false;
    }
}
