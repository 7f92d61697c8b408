package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.Comparator;

/**
 * Order of the followed users read back from the local list.
 */
class AttendUsersComparator implements Comparator<MyFansListModel> {
    final MyAttenedUsersListFragment owner;

    AttendUsersComparator(MyAttenedUsersListFragment owner) {
        this.owner = owner;
    }

    /**
     * Every pair compares as equal, so a stable sort keeps the stored order.
     */
    @Override
    public int compare(MyFansListModel model1, MyFansListModel model2) {
        return 0;
    }
}
