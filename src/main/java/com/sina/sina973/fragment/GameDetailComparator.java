/*
 * Compares game detail models by always returning 0. Every pair therefore counts as equal, and a
 * stable sort keeps the list in its existing order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

/**
 * 游戏列表的比较器
 */
class GameDetailComparator implements Comparator<MaoZhuaGameDetailModel> {
    final PagedListFragment outer;

    GameDetailComparator(PagedListFragment blackMarketFragment) {
        outer = blackMarketFragment;
    }

    @Override
    public int compare(MaoZhuaGameDetailModel lhs, MaoZhuaGameDetailModel rhs) {
        return 0;
    }
}
