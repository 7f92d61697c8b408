package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.a.a_2;

/**
 * Told of the orientation the player turned to. Orientation changes lead to no action here.
 */
class VideoControlListener implements a_2 {
    final RecommendFragment fragment;

    VideoControlListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int orientation) {
    }
}
