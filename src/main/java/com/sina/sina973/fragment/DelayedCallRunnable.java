/*
 * When run, turns on auto-play on the owner's videoPlayer and then plays the stored url on it.
 */
package com.sina.sina973.fragment;

class DelayedCallRunnable implements Runnable {
    final String url;
    final RecommendFragment owner;

    DelayedCallRunnable(RecommendFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        this.owner.videoPlayer.setAutoPlay(true);
        this.owner.videoPlayer.play(this.url);
    }
}
