package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

/**
 * Order of the games read back from the rank list's local cache.
 */
class DbQueryCallback implements Comparator<MaoZhuaGameDetailModel> {
    final RankFragment owner;

    DbQueryCallback(RankFragment owner) {
        this.owner = owner;
    }

    /**
     * Every pair compares as equal, so a stable sort keeps the stored order.
     */
    @Override
    public int compare(MaoZhuaGameDetailModel lhs, MaoZhuaGameDetailModel rhs) {
        return 0;
    }
}
