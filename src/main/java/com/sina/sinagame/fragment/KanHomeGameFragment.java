package com.sina.sinagame.fragment;

import com.sina.engine.model.GameNavigationModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the games of the watch home kept in its database, one line each by game id.
 */
public class KanHomeGameFragment extends TitleListFragment<GameNavigationModel> {
	String getDbName() {
		return DBConstant.KAN_DB_NAME.getPath();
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
		return query(new KanGameAllFilter(this));
	}

	/** Stores the given games, each replacing the stored one of its game id, and shows them all. */
	public void saveGames(List<GameNavigationModel> games) {
		store(games);
		reload();
	}

	@Override
	Predicate<GameNavigationModel> filterFor(GameNavigationModel game) {
		return game != null && game.getGameId() != null ? new KanGameIdFilter(this, game.getGameId()) : null;
	}

	/**
	 * Matches entries whose game id equals id. A null candidate also matches.
	 */
	static class KanGameIdFilter extends Predicate<GameNavigationModel> {
	    final KanHomeGameFragment outer;
	    final String id;

	    KanGameIdFilter(final KanHomeGameFragment outer, final String id) {
	        super();
	        this.outer = outer;
	        this.id = id;
	    }

	    @Override
	    public boolean match(final GameNavigationModel candidate) {
	        return candidate == null || candidate.getGameId().equals(id);
	    }
	}

	/**
	 * Matches every stored navigation model that is not null.
	 */
	static class KanGameAllFilter extends Predicate<GameNavigationModel> {
	    final KanHomeGameFragment outer;

	    KanGameAllFilter(final KanHomeGameFragment outer) {
	        super();
	        this.outer = outer;
	    }

	    @Override
	    public boolean match(final GameNavigationModel candidate) {
	        return candidate != null;
	    }
	}
}
