package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.Comparator;

/**
 * Comparator for fan list entries, holding the fragment it was built for.
 */
class FansComparator implements Comparator<MyFansListModel> {
    final MyFansListFragment owner;

    FansComparator(MyFansListFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MyFansListModel model1, MyFansListModel model2) {
        return 0;
    }
}
