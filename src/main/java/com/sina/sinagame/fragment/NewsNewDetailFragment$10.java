package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * outer.newsId is read on each match call, so the query follows the fragment's current newsId.
 */
class NewsNewDetailFragment$10 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final NewsNewDetailFragment outer;

    NewsNewDetailFragment$10(NewsNewDetailFragment newsNewDetailFragment) {
        this.outer = newsNewDetailFragment;
    }

    @Override
    public boolean match(NewsListModel newsListModel) {
        return newsListModel != null && newsListModel.getNews_id().equals(this.outer.newsId);
    }
}
