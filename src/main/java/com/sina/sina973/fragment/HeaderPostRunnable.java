package com.sina.sina973.fragment;

/**
 * Run once the user page's header is laid out: keeps its height, from which the list's scroll
 * listener pins the sticky tab bar.
 */
class HeaderPostRunnable implements Runnable {
    final OtherUserDetailFragment fragment;

    HeaderPostRunnable(OtherUserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.headerContainer != null) {
            fragment.headerHeight = fragment.headerContainer.getHeight();
        }
    }
}
