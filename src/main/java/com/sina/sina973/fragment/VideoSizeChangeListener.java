/*
 * Implements the player's error callback for the recommend fragment and keeps a reference to that
 * fragment from construction.
 */
package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class VideoSizeChangeListener implements GiraffePlayer.OnErrorListener {
    final RecommendFragment outer;

    VideoSizeChangeListener(RecommendFragment outer) {
        this.outer = outer;
    }

    /**
     * Player errors lead to no action here.
     */
    @Override
    public void onError(int what, int extra) {

    }
}
