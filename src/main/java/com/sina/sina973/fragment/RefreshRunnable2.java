/*
 * When run, re-enables playback on the recommend fragment's video player before starting it.
 */
package com.sina.sina973.fragment;

class RefreshRunnable2 implements Runnable {
    final RecommendFragment owner;

    RefreshRunnable2(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override
    public void run() {
        owner.videoPlayer.setPlayEnabled(true);
        owner.videoPlayer.play();
    }
}
