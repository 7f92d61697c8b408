package com.sina.sina973.utils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the game configuration maps: game id to config, and package name to config (each config
 * holds "maozhuaGid"). Posts ChartInitEvent on EventBus when they are set.
 */
public class GameDataManager {

    /** Posted when the game chart (the maps) has been set. */
    public static class ChartInitEvent {
        private final boolean chartInit;

        public ChartInitEvent(boolean chartInit) {
            this.chartInit = chartInit;
        }

        public boolean isChartInit() {
            return chartInit;
        }
    }

    private static GameDataManager instance;
    private Map<String, Map> gameMap = new HashMap<String, Map>();
    private Map<String, Map> packageGameMap = new HashMap<String, Map>();

    public static synchronized GameDataManager getInstance() {
        if (instance == null) {
            instance = new GameDataManager();
        }
        return instance;
    }

    public Map<String, Map> getGameMap() {
        return gameMap;
    }

    public Map<String, Map> getPackageGameMap() {
        return packageGameMap;
    }

    public void setGameData(Map<String, Map> gameMap, Map<String, Map> packageGameMap) {
        this.gameMap = gameMap == null ? new HashMap<String, Map>() : gameMap;
        this.packageGameMap = packageGameMap == null ? new HashMap<String, Map>() : packageGameMap;
        EventBus.getDefault().post(new ChartInitEvent(true));
    }
}
