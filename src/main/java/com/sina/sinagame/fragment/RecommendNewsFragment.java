package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.NewsListAllModel;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended news page kept in the recommend list database: its top, focus and plain news,
 * one line each by title.
 */
public class RecommendNewsFragment extends BaseFragment {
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
		showItems(loadNews());
		return mView;
	}

	String getDbName() {
		return DBConstant.RECOMMEND_LIST_DB_NAME.getPath();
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

	List<NewsListModel> loadNews() {
		List<NewsListModel> news = new ArrayList<NewsListModel>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (NewsListAllModel page : db.queryList(new RecommendNewsAllFilter(this))) {
				if (page.getTop_list() != null) {
					news.addAll(page.getTop_list());
				}
				if (page.getFocus_list() != null) {
					news.addAll(page.getFocus_list());
				}
				if (page.getNomal_list() != null) {
					news.addAll(page.getNomal_list());
				}
			}
		} finally {
			db.close();
		}
		return news;
	}

	/** The database keeps one page: the given one replaces what was stored. */
	public void savePage(NewsListAllModel page) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new RecommendNewsAllFilterB(this));
			db.save(page, new RecommendNewsAllFilter(this));
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadNews());
		}
	}
}
