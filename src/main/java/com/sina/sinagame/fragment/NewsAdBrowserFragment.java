package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.push.PushAssistant;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * Web page of an ad news: the page of the "newsmodel" extra's web url (or the "url" extra). Opening
 * it marks the news read in the read news database.
 */
public class NewsAdBrowserFragment extends BaseFragment {
	NewsListModel newsModel;
	/** The push action this page was opened with, or null when it was not opened from a push. */
	String recommendation;
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		Intent intent = getActivity().getIntent();
		newsModel = (NewsListModel) intent.getSerializableExtra("newsmodel");
		recommendation = PushAssistant.ACTION_WEBRECOMMENDATION.equals(intent.getAction()) ? intent.getAction() : null;
		webView = new WebView(getActivity());
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = newsModel != null && newsModel.getWebUrl() != null ? newsModel.getWebUrl() : intent.getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
		if (newsModel != null && newsModel.getNews_id() != null) {
			markRead();
		}
		mView = webView;
		return mView;
	}

	void markRead() {
		NewsListModel read = new NewsListModel();
		read.setNews_id(newsModel.getNews_id());
		read.setChannel_id(newsModel.getChannel_id());
		read.setIsRead(1);
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_NEWS_LIST.getPath()).open();
		try {
			db.saveOrReplace(read, new NewsAdReadFilter(this));
		} finally {
			db.close();
		}
	}

	public boolean canGoBack() {
		return webView != null && webView.canGoBack();
	}

	/** Back goes one page back in the web history. */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public String getRecommendation() {
		return recommendation;
	}

	/**
	 * outer.newsModel is read on each match call, so the query uses whatever model the fragment holds
	 * at that moment.
	 */
	static class NewsAdReadFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1;

	    final NewsAdBrowserFragment outer;

	    NewsAdReadFilter(NewsAdBrowserFragment newsAdBrowserFragment) {
	        this.outer = newsAdBrowserFragment;
	    }

	    @Override
	    public boolean match(NewsListModel newsListModel) {
	        return newsListModel != null && newsListModel.getNews_id().equals(this.outer.newsModel.getNews_id());
	    }
	}
}
