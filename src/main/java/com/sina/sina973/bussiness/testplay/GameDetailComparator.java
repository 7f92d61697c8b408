/*
 * Comparator given to the db4o query in TestGameListManager.loadCachedGames. It reports every pair
 * as equal, so it imposes no order of its own.
 */
package com.sina.sina973.bussiness.testplay;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

class GameDetailComparator implements Comparator<MaoZhuaGameDetailModel> {
    final TestGameListManager owner;

    GameDetailComparator(TestGameListManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MaoZhuaGameDetailModel lhs, MaoZhuaGameDetailModel rhs) {
        return 0;
    }
}
