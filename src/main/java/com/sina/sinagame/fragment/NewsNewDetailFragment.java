package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;

import java.util.List;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * Detail of the news named by the "newsdetail_newsid" and "newsdetail_channelid" extras: its title
 * and summary as kept in the news list of that channel. Opening it marks it read in the read news
 * database.
 */
public class NewsNewDetailFragment extends BaseFragment {
	String newsId;
	String channelId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		Intent intent = getActivity().getIntent();
		newsId = intent.getStringExtra("newsdetail_newsid");
		channelId = intent.getStringExtra("newsdetail_channelid");
		ScrollView scrollView = new ScrollView(getActivity());
		TextView textView = new TextView(getActivity());
		scrollView.addView(textView);
		NewsListModel news = loadNews();
		if (news != null) {
			textView.setText(news.getTitle() + "\n" + news.getSummary());
		}
		markRead();
		mView = scrollView;
		return mView;
	}

	/** The news of newsId kept in its channel's news list, or null. */
	NewsListModel loadNews() {
		if (newsId == null) {
			return null;
		}
		Db4oDatabase db = new Db4oDatabase(DBConstant.NEWS_LIST_DB_NAME.getPath(channelId)).open();
		try {
			List<NewsListModel> news = db.queryList(new NewsDetailIdFilter(this));
			return news.isEmpty() ? null : news.get(0);
		} finally {
			db.close();
		}
	}

	/** Stores newsId as read, once. */
	void markRead() {
		if (newsId == null) {
			return;
		}
		NewsListModel read = new NewsListModel();
		read.setNews_id(newsId);
		read.setChannel_id(channelId);
		read.setIsRead(1);
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_NEWS_LIST.getPath()).open();
		try {
			db.saveOrReplace(read, new NewsDetailIdFilter(this));
		} finally {
			db.close();
		}
	}

	/**
	 * outer.newsId is read on each match call, so the query follows the fragment's current newsId.
	 */
	static class NewsDetailIdFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final NewsNewDetailFragment outer;

	    NewsDetailIdFilter(NewsNewDetailFragment newsNewDetailFragment) {
	        this.outer = newsNewDetailFragment;
	    }

	    @Override
	    public boolean match(NewsListModel newsListModel) {
	        return newsListModel != null && newsListModel.getNews_id().equals(this.outer.newsId);
	    }
	}
}
