package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.RecommendGameListModel;
import java.util.List;

/**
 * The recommended games kept in the recommend game list database, one line each by rank id.
 */
public class RecommendGameListFragment extends TitleListFragment<RecommendGameListModel> {
	String getDbName() {
		return DBConstant.RECOMMEND_GAME_LIST_FRAGMENT_DB_NAME.getPath();
	}

	@Override
	List<RecommendGameListModel> load() {
		return loadGames();
	}

	@Override
	String title(RecommendGameListModel item) {
		return item.getRankId();
	}

	List<RecommendGameListModel> loadGames() {
		return query(new AcceptAllGameFilter(this));
	}

	/** Stores the given games, each replacing the stored one of its rank id, and shows them all. */
	public void saveGames(List<RecommendGameListModel> games) {
		store(games);
		reload();
	}

	@Override
	Predicate<RecommendGameListModel> filterFor(RecommendGameListModel game) {
		return game != null && game.getRankId() != null ? new RecommendGameRankIdFilter(this, game.getRankId()) : null;
	}
}
