/*
 * On click, reports an analytics event under the album-detail subview key with addGameKey, then
 * passes the view's current game to gameListener.onGameDetailLoaded. The event is logged even when
 * no listener is set.
 */
package com.sina.sina973.custom.view.album;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class GameDownloadClickListener implements View.OnClickListener {
    final AlbumGameView gameView;

    GameDownloadClickListener(AlbumGameView view) {
        gameView = view;
    }

    @Override
    public void onClick(View v) {
        LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.albumDetailSubviewClickKey, AnalyticsEventKeys.addGameKey, null);
        if (gameView.gameListener != null) {
            gameView.gameListener.onGameDetailLoaded(gameView.game);
        }
    }
}
