package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.SubscribeListModel;
import com.sina.sinagame.returnmodel.SubscribedModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions of the user kept in the subscribe list database, one line each by title.
 */
public class SubscribeFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<SubscribeListModel> items = new ArrayList<SubscribeListModel>();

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
		showItems(loadSubscriptions());
		return mView;
	}

	String getDbName() {
		return DBConstant.SUBSCRIBE_LIST_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<SubscribeListModel> models) {
		items = models;
		adapter.clear();
		for (SubscribeListModel item : items) {
			if (item != null) {
				adapter.add(item.getAbstitle());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<SubscribeListModel> loadSubscriptions() {
		List<SubscribeListModel> subscriptions = new ArrayList<SubscribeListModel>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (SubscribedModel subscribed : db.queryList(new SubscribedAllFilter(this))) {
				if (subscribed.getList() != null) {
					subscriptions.addAll(subscribed.getList());
				}
			}
		} finally {
			db.close();
		}
		return subscriptions;
	}

	/** The database keeps one subscription list: the given one replaces what was stored. */
	public void saveSubscriptions(SubscribedModel subscribed) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new SubscribedAllFilterB(this));
			db.save(subscribed, new SubscribedAllFilter(this));
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadSubscriptions());
		}
	}
}
