package com.sina.sina973.fragment;

import android.view.View;

/**
 * Runs when the card's video has played to its end: the overlay hides and the card counts as not
 * playing, so scrolling back to it starts the video again.
 */
class VideoPreparedListener implements Runnable {
    final RecommendFragment fragment;

    VideoPreparedListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlayView.setVisibility(View.GONE);
        fragment.playingModel = null;
    }
}
