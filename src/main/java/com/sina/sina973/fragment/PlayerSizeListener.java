package com.sina.sina973.fragment;

import tcking.github.com.giraffeplayer.p;

/**
 * This listener is tied to the GameDetailFragment passed in, which it keeps in player.
 */
class PlayerSizeListener implements p.b_2 {

    PlayerSizeListener(GameDetailFragment fragment) {
        this.player = fragment;
    }

    final GameDetailFragment player;
    @Override
    public void a(int w, int h) {
    }
}
