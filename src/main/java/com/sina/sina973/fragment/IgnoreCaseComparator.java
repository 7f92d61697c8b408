/*
 * Orders String objects without regard to case and reduces compareToIgnoreCase to -1, 0 or 1; for
 * example "apple" against "Banana" yields -1.
 */
package com.sina.sina973.fragment;

import java.util.Comparator;

class IgnoreCaseComparator implements Comparator {
    final TaskListFragment owner;

    IgnoreCaseComparator(TaskListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Strings equal ignoring case compare as 0.
        int result = ((String) o1).compareToIgnoreCase((String) o2);
        if (result < 0) {
            return -1;
        }
        return result == 0 ? 0 : 1;
    }
}
