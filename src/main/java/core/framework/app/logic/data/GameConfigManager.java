/*
 * Holds one process-wide GameConfig, reached through getInstance().getConfig(). Every caller
 * shares the same object, reading and replacing its list of chosen games.
 */
package core.framework.app.logic.data;

import java.util.List;

/**
 * The game configuration of the user.
 */
public class GameConfigManager {

    private static final GameConfigManager instance = new GameConfigManager();

    public static GameConfigManager getInstance() {
        return instance;
    }

    /**
     * The games the user chose.
     */
    public static class GameConfig {
        /**
         * Null until setGames is first called; the list reference is stored as passed.
         */
        private List<?> games;

        public List<?> getGames() {
            return games;
        }

        public void setGames(List<?> games) {
            this.games = games;
        }
    }

    private final GameConfig config = new GameConfig();

    public GameConfig getConfig() {
        return config;
    }
}
