package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.Comparator;

/**
 * Comparator for fan list entries, holding the fan list fragment it was built for (MyFansListFragment,
 * FansListFragment or FansListFragment2).
 */
class FansComparator implements Comparator<MyFansListModel> {
    final BaseFragment2 owner;

    FansComparator(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MyFansListModel model1, MyFansListModel model2) {
        return 0;
    }
}
