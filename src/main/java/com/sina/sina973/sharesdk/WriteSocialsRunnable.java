/*
 * Writes one AccountModel into the owner's social database, opening a new Db4oDatabase for this
 * run and closing it in finally so a failed save still releases it.
 */
package com.sina.sina973.sharesdk;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.usercredit.AccountModel;

/**
 * Stores a social account, replacing the stored one with the same user name.
 */
class WriteSocialsRunnable implements Runnable {

    final UserManager owner;
    final AccountModel accountModel;

    WriteSocialsRunnable(UserManager userManager, AccountModel accountModel) {
        this.owner = userManager;
        this.accountModel = accountModel;
    }

    @Override
    public void run() {
        Db4oDatabase db = new Db4oDatabase(owner.getSocialDbName());
        try {
            db.open();
            db.save(accountModel, new Predicate<AccountModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(AccountModel item) {
                    // User names compare ignoring case, so a model for "Tom" replaces a stored
                    // "tom"; a stored model whose user name is null never matches and is left as
                    // it is.
                    return item != null && item.getUserName() != null
                            && item.getUserName().equalsIgnoreCase(accountModel.getUserName());
                }
            }, AccountModel.class.getName());
        } finally {
            db.close();
        }
    }
}
