package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.p;

class VideoSizeChangeListener implements p.b_2 {
    final RecommendFragment outer;

    VideoSizeChangeListener(RecommendFragment outer) {
        this.outer = outer;
    }

    /**
     * Size changes lead to no action here.
     */
    @Override
    public void a(int width, int height) {

    }
}
