package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * Matches the stored entry for newsId only if it is already marked read (isRead == 1).
 */
class NewsItemFragment$11 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final NewsItemFragment outer;
    final String newsId;

    NewsItemFragment$11(NewsItemFragment newsItemFragment, String str) {
        this.outer = newsItemFragment;
        this.newsId = str;
    }

    @Override
    public boolean match(NewsListModel model) {
        return model != null && model.getNews_id().equals(this.newsId) && model.getIsRead() == 1;
    }
}
