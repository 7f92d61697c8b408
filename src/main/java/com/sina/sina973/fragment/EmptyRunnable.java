/*
 * A Runnable whose run does nothing; the TaskListFragment it stores is never read.
 */
package com.sina.sina973.fragment;

class EmptyRunnable implements Runnable {
    final TaskListFragment target;

    EmptyRunnable(TaskListFragment taskListFragment) {
        this.target = taskListFragment;
    }

    @Override
    public void run() {
    }
}
