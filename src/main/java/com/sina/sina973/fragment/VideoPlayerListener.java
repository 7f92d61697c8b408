package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.p;

class VideoPlayerListener implements p.c_2 {

    final RecommendFragment fragment;

    VideoPlayerListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void a(int width, int height) {

    }
}
