package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;

/**
 * News found by one search, kept in the search news database, one line each by title; the read
 * news database tells which were read.
 */
public class SearchSingleResultFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<NewsListModel> items = new ArrayList<NewsListModel>();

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
		showItems(loadResults());
		return mView;
	}

	String getDbName() {
		return DBConstant.SEARCH_NEWS_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<NewsListModel> models) {
		items = models;
		adapter.clear();
		for (NewsListModel item : items) {
			if (item != null) {
				adapter.add(item.getTitle());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<NewsListModel> loadResults() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryAll(NewsListModel.class);
		} finally {
			db.close();
		}
	}

	/** Stores the found news, each replacing the stored one of its id, and shows them all. */
	public void saveResults(List<NewsListModel> news) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (NewsListModel item : news) {
				if (item != null && item.getNews_id() != null) {
					db.saveOrReplace(item, new SingleSearchNewsIdFilter(this, item));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadResults());
		}
	}

	/** True when the read news database holds newsId marked read. */
	public boolean isRead(String newsId) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_NEWS_LIST.getPath()).open();
		try {
			return !db.queryList(new SingleSearchReadNewsFilter(this, newsId)).isEmpty();
		} finally {
			db.close();
		}
	}
}
