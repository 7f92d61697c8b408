/*
 * Shows one news item in a scrolling text view. onCreateView reads the id and channel extras,
 * shows the title and summary stored in that channel's news list, records the news as read, then
 * asks the news api for the detail. resultCallBack replaces the text once a NewsDetailModel
 * arrives. A null news id skips the lookup, the read record and the request, so the view stays
 * empty. NewsDetailIdFilter serves both the lookup and the read record and compares only the news
 * id.
 */
package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.NewsDetailRequestModel;

import java.util.List;
import com.db4o.query.Predicate;
import com.sina.engine.model.NewsDetailModel;
import com.sina.engine.model.NewsListModel;

/**
 * Detail of the news named by the "newsdetail_newsid" and "newsdetail_channelid" extras: its title
 * and summary as kept in the news list of that channel at once, then its title and content as the
 * news api answers. Opening it marks it read in the read news database.
 */
public class NewsNewDetailFragment extends BaseFragment implements RequestCallback {
	String newsId;
	String channelId;
	TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// An existing view is returned unchanged, so the extras are read, and the news is marked
		// and requested, only on the first build.
		if (!isViewNull()) {
			return mView;
		}
		Intent intent = getActivity().getIntent();
		newsId = intent.getStringExtra("newsdetail_newsid");
		channelId = intent.getStringExtra("newsdetail_channelid");
		ScrollView scrollView = new ScrollView(getActivity());
		textView = new TextView(getActivity());
		scrollView.addView(textView);
		// The stored text shows at once; the api answer later replaces it. If the channel holds no
		// entry for this id, the view stays blank until then.
		NewsListModel news = loadNews();
		if (news != null) {
			textView.setText(news.getTitle() + "\n" + news.getSummary());
		}
		markRead();
		requestNews();
		mView = scrollView;
		return mView;
	}

	/** Asks the news api for the news of newsId. */
	void requestNews() {
		if (newsId == null) {
			return;
		}
		// The request goes to the news api file at the api base url with action newsInfoPath and
		// this news id. It is a GET that expects a single NewsDetailModel, and this fragment is
		// the callback.
		NewsDetailRequestModel requestModel = new NewsDetailRequestModel(ApiConstants.apiBaseUrl, ApiConstants.newsApiFile);
		requestModel.setAction(ApiConstants.newsInfoPath);
		requestModel.setNews_id(newsId);
		GiftRequestProcessor.sendRequest(true, requestModel, new RequestBuilder().setHttpType(HttpTypeEnum.get)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnClass(NewsDetailModel.class), this, null);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// Answers that arrive after the activity is gone, or that are not a NewsDetailModel, are
		// dropped without touching textView.
		if (getActivity() == null || !(taskModel.getReturnModel() instanceof NewsDetailModel)) {
			return;
		}
		NewsDetailModel news = (NewsDetailModel) taskModel.getReturnModel();
		// When the content is null or empty, the summary is shown instead.
		String content = TextUtils.isEmpty(news.getContent()) ? news.getSummary() : news.getContent();
		// The title is HTML-escaped inside an h3; String.valueOf turns a null title into the text
		// "null". The content is added as HTML as it stands.
		textView.setText(Html.fromHtml("<h3>" + TextUtils.htmlEncode(String.valueOf(news.getTitle())) + "</h3>"
				+ (content == null ? "" : content)));
	}

	/** The news of newsId kept in its channel's news list, or null. */
	NewsListModel loadNews() {
		if (newsId == null) {
			return null;
		}
		Db4oDatabase db = new Db4oDatabase(DBConstant.NEWS_LIST_DB_NAME.getPath(channelId)).open();
		try {
			List<NewsListModel> news = db.queryList(new NewsDetailIdFilter(this));
			// If several stored entries share the id, only the first one returned is used.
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
			// The same filter as the lookup, so the read entry is matched by news id only,
			// whatever channel it was stored with.
			db.saveOrReplace(read, new NewsDetailIdFilter(this));
		} finally {
			db.close();
		}
	}

	static class NewsDetailIdFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final NewsNewDetailFragment outer;

	    NewsDetailIdFilter(NewsNewDetailFragment newsNewDetailFragment) {
	        this.outer = newsNewDetailFragment;
	    }

	    @Override
	    public boolean match(NewsListModel newsListModel) {
	        // The comparison starts from newsId, which every caller checks for null before
	        // building this filter.
	        return newsListModel != null && this.outer.newsId.equals(newsListModel.getNews_id());
	    }
	}
}
