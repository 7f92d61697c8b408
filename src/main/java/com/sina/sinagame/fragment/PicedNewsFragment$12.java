package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class PicedNewsFragment$12 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final String newsId;

    final lj outer;

    PicedNewsFragment$12(lj fragment, String newsId) {
        outer = fragment;
        this.newsId = newsId;
    }

    /**
     * Matches only a record with this news id that is also marked read (isRead == 1); null records
     * never match.
     */
    public boolean match(NewsListModel candidate) {
        if (candidate == null)
            return false;
        if (candidate.getNews_id().equals(newsId) && candidate.getIsRead() == 1)
            return true;
        return false;
    }
}
