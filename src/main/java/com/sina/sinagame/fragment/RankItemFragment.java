package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.RankListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;

/**
 * Game ranks of one channel (argument "channelId") kept in the rank list database, one line each by rank id.
 */
public class RankItemFragment extends BaseFragment {
	String channelId;
	ListView listView;
	ArrayAdapter<String> adapter;
	List<RankListModel> items = new ArrayList<RankListModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		if (getArguments() != null) {
			channelId = getArguments().getString("channelId");
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadRanks());
		return mView;
	}

	String getDbName() {
		return DBConstant.RANK_LIST_DB_NAME.getPath(channelId);
	}

	/** Shows the items one line each. */
	void showItems(List<RankListModel> models) {
		items = models;
		adapter.clear();
		for (RankListModel item : items) {
			if (item != null) {
				adapter.add(item.getRankId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<RankListModel> loadRanks() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new RankChannelFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given ranks, each replacing the stored one of its rank id and channel, and shows them all. */
	public void saveRanks(List<RankListModel> ranks) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (RankListModel rank : ranks) {
				if (rank != null && rank.getRankId() != null && rank.getChannelid() != null) {
					db.saveOrReplace(rank, new RankItemIdFilter(this, rank.getRankId(), rank.getChannelid()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadRanks());
		}
	}
}
