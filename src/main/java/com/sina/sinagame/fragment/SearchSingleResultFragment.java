package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;

/**
 * News found by one search, kept in the search news database, one line each by title; the read
 * news database tells which were read.
 */
public class SearchSingleResultFragment extends TitleListFragment<NewsListModel> {
	String getDbName() {
		return DBConstant.SEARCH_NEWS_DB_NAME.getPath();
	}

	@Override
	List<NewsListModel> load() {
		return loadResults();
	}

	@Override
	String title(NewsListModel item) {
		return item.getTitle();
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
		reload();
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
