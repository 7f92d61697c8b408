/*
 * Comparator for the game detail models held by the classify page.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

class ModelComparator implements Comparator<MaoZhuaGameDetailModel> {
    final ClassifyFragment owner;

    ModelComparator(ClassifyFragment outer) {
        owner = outer;
    }

    @Override
    public int compare(MaoZhuaGameDetailModel model1, MaoZhuaGameDetailModel model2) {
        // Every pair compares as equal, so a stable sort with this comparator leaves the order
        // unchanged.
        return 0;
    }
}
