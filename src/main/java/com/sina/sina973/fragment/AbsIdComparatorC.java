package com.sina.sina973.fragment;

/**
 * The same order as AbsIdComparator, for the other id list compare of the task list.
 */
class AbsIdComparatorC extends AbsIdComparator {

    AbsIdComparatorC(TaskListFragment fragment) {
        super(fragment);
    }
}
