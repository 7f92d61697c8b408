/*
 * Comparator for recommend list models that rates every pair as equal, so a stable sort keeps the
 * input order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.RecommendListModel;

import java.util.Comparator;

class ModelOrderComparator implements Comparator<RecommendListModel> {
    final RecommendFragment owner;

    ModelOrderComparator(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public int compare(RecommendListModel first, RecommendListModel second) {
        return 0;
    }
}
