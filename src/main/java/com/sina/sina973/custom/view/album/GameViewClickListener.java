/*
 * Turns a click on a game view into onItemStateChanged(VIEW_GAME) on its itemListener, which is
 * read on each click; without a listener the click is ignored.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

class GameViewClickListener implements View.OnClickListener {
    final AlbumGameView gameView;

    GameViewClickListener(AlbumGameView view) {
        gameView = view;
    }

    @Override
    public void onClick(View v) {
        if (gameView.itemListener != null) {
            gameView.itemListener.onItemStateChanged(ItemState.VIEW_GAME);
        }
    }
}
