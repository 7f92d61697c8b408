package com.sina.sina973.fragment;

/**
 * The same order as AbsIdComparator, for the other id list compare of the task list.
 */
class AbsIdComparatorB extends AbsIdComparator {

    AbsIdComparatorB(TaskListFragment fragment) {
        super(fragment);
    }
}
