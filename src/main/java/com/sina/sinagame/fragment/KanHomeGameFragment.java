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
 * List of the games of the watch home kept in its database, one line each by game id.
 */
public class KanHomeGameFragment extends BaseFragment {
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
		return DBConstant.KAN_DB_NAME.getPath();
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
			return db.queryList(new KanGameAllFilter(this));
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
					db.saveOrReplace(game, new KanGameIdFilter(this, game.getGameId()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadGames());
		}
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
