/*
 * Lists the news of one channel from that channel's news list database, one title per line.
 * loadNews runs three kind queries in a single opening of the database and joins their results in
 * order: focus news, then plain news, then ads. saveNews stores through store and reloads.
 * filterFor supplies the replace filter for each item: news id within the channel or, without a
 * news id, the web url. isRead checks the separate read news database that the detail and ad pages
 * write to.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;
import android.text.TextUtils;

/**
 * News of one channel (argument "channelId") kept in the news list database: focus news first,
 * then the list with its ads, one line each by title.
 */
public class NewsItemFragment extends TitleListFragment<NewsListModel> {
	String getDbName() {
		// channelId goes into the path, so each channel has a database of its own.
		return DBConstant.NEWS_LIST_DB_NAME.getPath(channelId);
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
			// The query order sets the display order. The flags are (isFocus, isAd): (true, false)
			// takes focus non-ads, (false, false) takes non-focus non-ads, and (false, true) takes
			// non-focus ads. A focus ad, or a news item whose isFocus is neither 0 nor 1, matches
			// none of the three and is not listed.
			news.addAll(db.queryList(new NewsKindFilter(this, true, false)));
			news.addAll(db.queryList(new NewsKindFilter(this, false, false)));
			news.addAll(db.queryList(new NewsKindFilter(this, false, true)));
		} finally {
			db.close();
		}
		return news;
	}

	/** Stores the given news, each replacing the stored one of its id (or web url) in this channel, and shows them all. */
	public void saveNews(List<NewsListModel> news) {
		store(news);
		reload();
	}

	@Override
	Predicate<NewsListModel> filterFor(NewsListModel item) {
		// Items without a channel id get a null filter. An empty or null news id is passed as it
		// is, and NewsIdFilter then compares web urls.
		return item != null && item.getChannel_id() != null ? new NewsIdFilter(this, item.getNews_id(), item, channelId) : null;
	}

	/** True when the read news database holds newsId marked read. */
	public boolean isRead(String newsId) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_NEWS_LIST.getPath()).open();
		try {
			// Any stored entry of this id with isRead 1 counts as read; its channel is not
			// compared.
			return !db.queryList(new NewsReadFilter(this, newsId)).isEmpty();
		} finally {
			db.close();
		}
	}

	static class NewsKindFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final NewsItemFragment outer;
	    final boolean isAd;
	    final boolean isFocus;

	    NewsKindFilter(NewsItemFragment newsItemFragment, boolean isFocus, boolean isAd) {
	        this.outer = newsItemFragment;
	        this.isFocus = isFocus;
	        this.isAd = isAd;
	    }

	    @Override
	    public boolean match(NewsListModel model) {
	        return model != null
	                && model.getChannel_id().equals(this.outer.channelId)
	                && ((this.isFocus && model.getIsFocus() == 1 && !this.isAd && !model.isAd())
	                || ((!this.isFocus && model.getIsFocus() == 0 && !this.isAd && !model.isAd()) || (!this.isFocus && model.getIsFocus() == 0 && this.isAd && model.isAd())));
	    }
	}

	static class NewsIdFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final NewsItemFragment outer;
	    final String channelId;
	    final NewsListModel model;
	    final String newsId;

	    NewsIdFilter(NewsItemFragment newsItemFragment, String newsId, NewsListModel newsListModel, String channelId) {
	        this.outer = newsItemFragment;
	        this.newsId = newsId;
	        this.model = newsListModel;
	        this.channelId = channelId;
	    }

	    @Override
	    public boolean match(NewsListModel newObj) {
	        boolean matched = false;
	        if (newObj != null) {
	            // Without a news id, only the web url is compared: both urls must be non-empty and
	            // equal, and the channel is ignored. Example: newsId "" with both urls "u"
	            // matches, but an empty url on either side matches nothing.
	            if (TextUtils.isEmpty(this.newsId)) {
	                if (!(TextUtils.isEmpty(this.model.getWebUrl()) || TextUtils.isEmpty(newObj.getWebUrl()) || !this.model.getWebUrl().equals(newObj.getWebUrl()))) {
	                    matched = true;
	                }
	                return matched;
	            }
	            // With a news id, both the id and the channel must be equal, so the same id in
	            // another channel is stored as a separate entry.
	            if (this.newsId.equals(newObj.getNews_id()) && newObj.getChannel_id().equals(this.channelId)) {
	                matched = true;
	            } else {
	                matched = false;
	            }
	        }
	        return matched;
	    }
	}

	static class NewsReadFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final NewsItemFragment outer;
	    final String newsId;

	    NewsReadFilter(NewsItemFragment newsItemFragment, String newsId) {
	        this.outer = newsItemFragment;
	        this.newsId = newsId;
	    }

	    @Override
	    public boolean match(NewsListModel model) {
	        return model != null && model.getNews_id().equals(this.newsId) && model.getIsRead() == 1;
	    }
	}
}
