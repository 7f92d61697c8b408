package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

/**
 * Order of the games read back from the company's local list.
 */
class DbGamesCallback implements Comparator<MaoZhuaGameDetailModel> {
    final CompanyGameListFragment fragment;

    DbGamesCallback(CompanyGameListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every pair compares as equal, so a stable sort keeps the stored order.
     */
    @Override
    public int compare(MaoZhuaGameDetailModel lhs, MaoZhuaGameDetailModel rhs) {
        return 0;
    }
}
