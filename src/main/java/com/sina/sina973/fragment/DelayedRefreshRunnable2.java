/*
 * Runnable that makes the board detail fragment reload its topic list with true, reached through
 * the theme detail callback's outer reference.
 */
package com.sina.sina973.fragment;

class DelayedRefreshRunnable2 implements Runnable {
    final BoardDetailFragment.ThemeDetailCallback holder;

    DelayedRefreshRunnable2(BoardDetailFragment.ThemeDetailCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.outer.loadTopicList(true);
    }
}
