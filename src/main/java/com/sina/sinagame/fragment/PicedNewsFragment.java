/*
 * Keeps the picture news and game ranks of one channel in that channel's db4o database and shows
 * the news through TitleListFragment. Each read or write opens the database, runs its predicate
 * queries or saves, and closes it in a finally block, so no connection outlives a call. saveNews
 * goes through store, which asks filterFor for the predicate each item replaces, then reload reads
 * the stored list back. Read marks come from a separate read news database whose path takes no
 * channel.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.NewsListGameModel;
import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Picture news of one channel (argument "channelId") kept in the news list database: focus news
 * first, then the rest, one line each by title; game ranks of the channel are kept beside them.
 */
public class PicedNewsFragment extends TitleListFragment<NewsListModel> {
	/**
	 * The path is built from channelId, which onCreateView sets from the "channelId" argument.
	 */
	String getDbName() {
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

	/**
	 * Two queries fix the order: all isFocus 1 items of the channel, then all isFocus 0 items; any
	 * other isFocus value is never shown. Example: stored A (focus 0) and B (focus 1) load as B,
	 * A.
	 */
	List<NewsListModel> loadNews() {
		List<NewsListModel> news = new ArrayList<NewsListModel>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			news.addAll(db.queryList(new PicedFocusFilter(this, true)));
			news.addAll(db.queryList(new PicedFocusFilter(this, false)));
		} finally {
			db.close();
		}
		return news;
	}

	/** Stores the given news, each replacing the stored one of its focus kind, id and channel, and shows them all. */
	public void saveNews(List<NewsListModel> news) {
		// store must finish before reload so the list read back holds the new items.
		store(news);
		reload();
	}

	@Override
	Predicate<NewsListModel> filterFor(NewsListModel item) {
		// News without an id or channel gets no filter, and store skips it. The focus value is
		// part of the key, so one id saved once as focus and once as plain gives two stored
		// entries.
		return item != null && item.getNews_id() != null && item.getChannel_id() != null ? new PicedNewsIdFilter(this, item.getIsFocus(), item.getNews_id(), item.getChannel_id()) : null;
	}

	/**
	 * No field is checked, so every non-null game in this channel's database matches.
	 */
	List<NewsListGameModel> loadGames() {
		return query(new PicedGameAllFilter(this));
	}

	/** Stores the given game ranks, each replacing the stored one of its rank id. */
	public void saveGames(List<NewsListGameModel> games) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (NewsListGameModel game : games) {
				// A game without a rank id has no key to replace by, so it is not stored.
				if (game != null && game.getRankId() != null) {
					db.saveOrReplace(game, new PicedGameRankFilter(this, game.getRankId()));
				}
			}
		} finally {
			db.close();
		}
	}

	/** True when the read news database holds newsId marked read. */
	public boolean isRead(String newsId) {
		// Read marks live in their own database, not in the channel's.
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_NEWS_LIST.getPath()).open();
		try {
			return !db.queryList(new PicedReadFilter(this, newsId)).isEmpty();
		} finally {
			db.close();
		}
	}

	static class PicedFocusFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final boolean isFocus;

	    final PicedNewsFragment outer;

	    PicedFocusFilter(PicedNewsFragment fragment, boolean isFocus) {
	        outer = fragment;
	        this.isFocus = isFocus;
	    }

	    public boolean match(NewsListModel candidate) {
	        if (candidate == null)
	            return false;
	        // While outer.channelId is null, equals never matches, so nothing loads.
	        if (candidate.getChannel_id().equals(outer.channelId)) {
	            if (isFocus) {
	                if (candidate.getIsFocus() == 1)
	                    return true;
	                return false;
	            } else {
	                if (candidate.getIsFocus() == 0)
	                    return true;
	                return false;
	            }
	        } else
	            return false;
	    }
	}

	static class PicedGameAllFilter extends Predicate<NewsListGameModel> {
	    private static final long serialVersionUID = 1L;

	    final PicedNewsFragment outer;

	    PicedGameAllFilter(PicedNewsFragment fragment) {
	        outer = fragment;
	    }

	    public boolean match(NewsListGameModel object) {
	        if (object == null)
	            return false;
	        return true;
	    }
	}

	static class PicedNewsIdFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final int isFocus;

	    final String newsId;

	    final String channelId;

	    final PicedNewsFragment outer;

	    PicedNewsIdFilter(PicedNewsFragment fragment, int isFocus, String newsId,
	            String channelId) {
	        outer = fragment;
	        this.isFocus = isFocus;
	        this.newsId = newsId;
	        this.channelId = channelId;
	    }

	    public boolean match(NewsListModel candidate) {
	        if (candidate == null)
	            return false;
	        // An entry is replaced only when focus kind, news id and channel all match.
	        if (isFocus == candidate.getIsFocus()
	                && candidate.getNews_id().equals(newsId)
	                && candidate.getChannel_id().equals(channelId))
	            return true;
	        else
	            return false;
	    }
	}

	static class PicedGameRankFilter extends Predicate<NewsListGameModel> {
	    private static final long serialVersionUID = 1L;

	    /**
	     * Holds the rank id passed in, despite its name; match compares it with getRankId.
	     */
	    final String newsId;

	    final PicedNewsFragment outer;

	    PicedGameRankFilter(PicedNewsFragment fragment, String newsId) {
	        outer = fragment;
	        this.newsId = newsId;
	    }

	    public boolean match(NewsListGameModel candidate) {
	        if (candidate == null)
	            return false;
	        return candidate.getRankId().equals(newsId);
	    }
	}

	static class PicedReadFilter extends Predicate<NewsListModel> {
	    private static final long serialVersionUID = 1L;

	    final String newsId;

	    final PicedNewsFragment outer;

	    PicedReadFilter(PicedNewsFragment fragment, String newsId) {
	        outer = fragment;
	        this.newsId = newsId;
	    }

	    public boolean match(NewsListModel candidate) {
	        if (candidate == null)
	            return false;
	        // Only an entry with isRead equal to 1 counts; an entry for the id with any other
	        // value reads as unread.
	        if (candidate.getNews_id().equals(newsId) && candidate.getIsRead() == 1)
	            return true;
	        return false;
	    }
	}
}
