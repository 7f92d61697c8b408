package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * A ListView built in code of the items kept in the fragment's db4o database, one line each by
 * title(item); the argument "channelId", when given, names the channel.
 */
abstract class TitleListFragment<T> extends BaseFragment {
	String channelId;
	ListView listView;
	ArrayAdapter<String> adapter;
	List<T> items = new ArrayList<T>();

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
		showItems(load());
		return mView;
	}

	abstract String getDbName();

	/** The stored items, in the order shown. */
	abstract List<T> load();

	/** The line shown for item. */
	abstract String title(T item);

	/** Shows the items one line each. */
	void showItems(List<T> models) {
		items = models;
		adapter.clear();
		for (T item : items) {
			if (item != null) {
				adapter.add(title(item));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Shows the stored items again once the list is built. */
	void reload() {
		if (adapter != null) {
			showItems(load());
		}
	}

	/** The stored items filter matches. */
	<M> List<M> query(Predicate<M> filter) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(filter);
		} finally {
			db.close();
		}
	}

	/** Stores each item, replacing the stored ones filterFor(item) matches; items it gives no filter are skipped. */
	void store(List<T> models) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (T item : models) {
				Predicate<T> filter = filterFor(item);
				if (filter != null) {
					db.saveOrReplace(item, filter);
				}
			}
		} finally {
			db.close();
		}
	}

	/** The filter of the stored items item replaces, or null when item is not to be stored. */
	Predicate<T> filterFor(T item) {
		return null;
	}
}
