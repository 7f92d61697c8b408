package com.sina.sina973.fragment;

/**
 * Turns the home pager to the page of the find tab, index being that page's position.
 */
class FindTabRunnable implements Runnable {
    final HomeFragment owner;
    final int index;

    FindTabRunnable(HomeFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.owner.viewPager != null) {
            this.owner.viewPager.setCurrentItem(index);
        }
    }
}
