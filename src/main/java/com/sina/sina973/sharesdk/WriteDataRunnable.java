/*
 * Writes one UserStatistics record into the database named by the owner's getDbName, opening a
 * fresh Db4oDatabase for each run and closing it in finally even when the save throws.
 */
package com.sina.sina973.sharesdk;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;

/**
 * Stores the statistics, replacing the stored record of the same account.
 */
class WriteDataRunnable implements Runnable {

    final UserStatisticsManager owner;
    final UserStatistics statistics;

    WriteDataRunnable(UserStatisticsManager owner, UserStatistics statistics) {
        this.owner = owner;
        this.statistics = statistics;
    }

    @Override
    public void run() {
        Db4oDatabase db = new Db4oDatabase(owner.getDbName());
        try {
            db.open();
            db.save(statistics, new Predicate<UserStatistics>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(UserStatistics item) {
                    // Accounts compare ignoring case, so "Abc" and "abc" share one record; a
                    // stored record with a null account is never matched.
                    return item != null && item.getAccount() != null
                            && item.getAccount().equalsIgnoreCase(statistics.getAccount());
                }
            }, UserStatistics.class.getName());
        } finally {
            db.close();
        }
    }
}
