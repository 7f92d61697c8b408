/*
 * Receives errors from the GiraffePlayer and takes no action on them.
 */
package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.GiraffePlayer;

class PlayerSizeListener implements GiraffePlayer.OnErrorListener {

    PlayerSizeListener(GameDetailFragment fragment) {
        this.player = fragment;
    }

    final GameDetailFragment player;
    @Override
    public void onError(int what, int extra) {
    }
}
