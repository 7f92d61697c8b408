package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.GameNavigationModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the games kept in the game navigation database, one line each by game id.
 */
public class GameNavigationListFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<GameNavigationModel> items = new ArrayList<GameNavigationModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadGames());
		return mView;
	}

	String getDbName() {
		return DBConstant.GAME_NAVIGATION_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<GameNavigationModel> models) {
		items = models;
		adapter.clear();
		for (GameNavigationModel item : items) {
			if (item != null) {
				adapter.add(item.getGameId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<GameNavigationModel> loadGames() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new GameNavigationAllFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given games, each replacing the stored one of its game id, and shows them all. */
	public void saveGames(List<GameNavigationModel> games) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (GameNavigationModel game : games) {
				if (game != null && game.getGameId() != null) {
					db.saveOrReplace(game, new GameNavigationIdFilter(this, game.getGameId()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadGames());
		}
	}

	static class GameNavigationIdFilter extends Predicate<GameNavigationModel>  {
		final GameNavigationListFragment outer;
		/**
		 * Matches navigation models by game id.
		 */
		final String id;
		GameNavigationIdFilter(GameNavigationListFragment outer, String id) {
			this.outer = outer;
			this.id = id;
		}
	
		private static final long serialVersionUID = 1L;

		@Override
		public boolean match(GameNavigationModel model) {
			// The stored game id is the receiver of equals, so it must be non-null for non-null
			// models.
			if (model == null || model.getGameId().equals(id)) {
				return true;
			}
			return false;
		}
	}

	static class GameNavigationAllFilter extends Predicate<GameNavigationModel>  {
		/**
		 * Matches every non-null GameNavigationModel, so null entries are kept out of the results.
		 */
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
