package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.OnOrientationChangeListener;

/**
 * Told of the orientation the player turned to. Orientation changes lead to no action here.
 */
class VideoControlListener implements OnOrientationChangeListener {
    final RecommendFragment fragment;

    VideoControlListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChange(int orientation) {
    }
}
