/*
 * On click, stores the fragment's selectedGames as the games of GameConfigManager's config, then
 * posts GameConfigChangedEvent on the default EventBus. The config is set before posting, so
 * subscribers reading it see the new games.
 */
package com.sina.sina973.fragment;

import android.view.View;

import core.framework.app.event.model.GameConfigChangedEvent;
import core.framework.app.logic.data.GameConfigManager;

import org.greenrobot.eventbus.EventBus;

class SaveGamesClickListener implements View.OnClickListener {

    final CustomizeGameFragment fragment;

    @Override
    public void onClick(View v) {
        GameConfigManager.getInstance().getConfig().setGames(fragment.selectedGames);
        EventBus.getDefault().post(new GameConfigChangedEvent());
    }

    SaveGamesClickListener(CustomizeGameFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
