/*
 * A comparator that reports every pair of RecommendListModel as equal; it is passed to the cache
 * query so that no ordering is imposed.
 */
package com.sina.sina973.mvpmodel;

import com.sina.sina973.returnmodel.RecommendListModel;

import java.util.Comparator;

class NoOpComparator implements Comparator<RecommendListModel> {
    final RecommendListPresenter presenter;

    NoOpComparator(RecommendListPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public int compare(RecommendListModel o1, RecommendListModel o2) {
        return 0;
    }
}
