package com.sina.sina973.sharesdk;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;

/**
 * Stores the user item, replacing the stored item with the same guid.
 */
class WriteUserDataRunnable implements Runnable {

    final UserManager owner;
    final UserItem userItem;

    WriteUserDataRunnable(UserManager userManager, UserItem userItem) {
        this.owner = userManager;
        this.userItem = userItem;
    }

    @Override
    public void run() {
        Db4oDatabase db = new Db4oDatabase(owner.getDbName());
        try {
            db.open();
            db.save(userItem, new Predicate<UserItem>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(UserItem item) {
                    // guids are compared ignoring case; a stored item without a guid never matches.
                    return item != null && item.getGuid() != null
                            && item.getGuid().equalsIgnoreCase(userItem.getGuid());
                }
            }, UserItem.class.getName());
        } finally {
            db.close();
        }
    }
}
