/*
 * Lists stored game navigation entries through the TitleListFragment hooks. load queries every
 * non-null entry, and title shows each entry's game id. filterFor builds a predicate on the game
 * id of one entry. saveGames passes the list to store and then calls reload.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.model.GameNavigationModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the games kept in the game navigation database, one line each by game id.
 */
public class GameNavigationListFragment extends TitleListFragment<GameNavigationModel> {
	/**
	 * One fixed path, not tied to any channel, so every instance reads the same database.
	 */
	String getDbName() {
		return DBConstant.GAME_NAVIGATION_DB_NAME.getPath();
	}

	@Override
	List<GameNavigationModel> load() {
		return loadGames();
	}

	@Override
	String title(GameNavigationModel item) {
		return item.getGameId();
	}

	List<GameNavigationModel> loadGames() {
		return query(new GameNavigationAllFilter(this));
	}

	/** Stores the given games, each replacing the stored one of its game id, and shows them all. */
	public void saveGames(List<GameNavigationModel> games) {
		store(games);
		reload();
	}

	@Override
	Predicate<GameNavigationModel> filterFor(GameNavigationModel game) {
		// Gives null for a null entry or one without a game id; for game id "g1" it gives a filter
		// matching stored entries whose id is "g1".
		return game != null && game.getGameId() != null ? new GameNavigationIdFilter(this, game.getGameId()) : null;
	}

	static class GameNavigationIdFilter extends Predicate<GameNavigationModel>  {
		final GameNavigationListFragment outer;
		final String id;
		GameNavigationIdFilter(GameNavigationListFragment outer, String id) {
			this.outer = outer;
			this.id = id;
		}
	
		private static final long serialVersionUID = 1L;

		@Override
		public boolean match(GameNavigationModel model) {
			if (model == null || model.getGameId().equals(id)) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Matches every non-null entry, so loadGames returns all stored games.
	 */
	static class GameNavigationAllFilter extends Predicate<GameNavigationModel>  {
		final GameNavigationListFragment outer;

		GameNavigationAllFilter(GameNavigationListFragment outer) {
			this.outer = outer;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(GameNavigationModel model) {
			if (model == null) {
				return false;
			}
		
			return true;
		}
	}
}
