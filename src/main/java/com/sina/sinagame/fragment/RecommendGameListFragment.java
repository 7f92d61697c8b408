package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.RecommendGameListModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended games kept in the recommend game list database, one line each by rank id.
 */
public class RecommendGameListFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<RecommendGameListModel> items = new ArrayList<RecommendGameListModel>();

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
		return DBConstant.RECOMMEND_GAME_LIST_FRAGMENT_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<RecommendGameListModel> models) {
		items = models;
		adapter.clear();
		for (RecommendGameListModel item : items) {
			if (item != null) {
				adapter.add(item.getRankId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<RecommendGameListModel> loadGames() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new AcceptAllGameFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given games, each replacing the stored one of its rank id, and shows them all. */
	public void saveGames(List<RecommendGameListModel> games) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (RecommendGameListModel game : games) {
				if (game != null && game.getRankId() != null) {
					db.saveOrReplace(game, new RecommendGameRankIdFilter(this, game.getRankId()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadGames());
		}
	}
}
