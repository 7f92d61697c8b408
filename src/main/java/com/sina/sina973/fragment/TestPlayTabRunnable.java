package com.sina.sina973.fragment;

/**
 * Switches the home pager to the "试玩" tab, for the pending "test_play_game" task.
 */
class TestPlayTabRunnable implements Runnable {

    final HomeFragment owner;

    TestPlayTabRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.viewPager.setCurrentItem(2);
    }
}
