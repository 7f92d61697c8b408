/*
 * Info listener for the RecommendFragment video player; onInfo takes no action for any what or
 * extra value.
 */
package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class VideoPlayerListener implements GiraffePlayer.OnInfoListener {

    final RecommendFragment fragment;

    VideoPlayerListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onInfo(int what, int extra) {

    }
}
