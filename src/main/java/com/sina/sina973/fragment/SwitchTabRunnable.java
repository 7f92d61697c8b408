/*
 * Runnable that moves the home fragment's view pager to its second page, index 1.
 */
package com.sina.sina973.fragment;

class SwitchTabRunnable implements Runnable {

    final HomeFragment owner;

    SwitchTabRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.viewPager.setCurrentItem(1);
    }
}
