package com.sina.sina973.fragment;

import java.util.Comparator;

/**
 * Orders the task list's game ids ignoring case, so two id lists can be compared whatever order
 * the server sent them in.
 */
class AbsIdComparator implements Comparator<String> {
    final TaskListFragment owner;

    AbsIdComparator(TaskListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(String id1, String id2) {
        return id1.compareToIgnoreCase(id2);
    }
}
