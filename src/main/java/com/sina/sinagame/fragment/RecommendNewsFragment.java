package com.sina.sinagame.fragment;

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
public class RecommendNewsFragment extends TitleListFragment<NewsListModel> {
	String getDbName() {
		return DBConstant.RECOMMEND_LIST_DB_NAME.getPath();
	}

	@Override
	List<NewsListModel> load() {
		return loadNews();
	}

	@Override
	String title(NewsListModel item) {
		return item.getTitle();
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
		reload();
	}
}
