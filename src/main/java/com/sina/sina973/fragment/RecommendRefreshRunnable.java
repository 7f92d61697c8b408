/*
 * When run, disables playback on the fragment's player, doing nothing if the player is null at
 * that moment.
 */
package com.sina.sina973.fragment;

class RecommendRefreshRunnable implements Runnable {
    final MvpRecommendListFragment fragment;

    RecommendRefreshRunnable(MvpRecommendListFragment recommendListFragment) {
        this.fragment = recommendListFragment;
    }

    @Override
    public void run() {
        if (fragment.player!=null){
            fragment.player.setPlayEnabled(false);
        }
    }
}
