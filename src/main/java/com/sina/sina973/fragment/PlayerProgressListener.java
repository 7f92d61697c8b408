package com.sina.sina973.fragment;

import android.view.View;

/**
 * Runs when the topic's inline video has played to its end: the player area hides.
 */
class PlayerProgressListener implements Runnable {
    final TopicDetailFragment owner;

    PlayerProgressListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.videoContainer != null) {
            owner.videoContainer.setVisibility(View.GONE);
        }
    }
}
