package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * outer.newsModel is read on each match call, so the query uses whatever model the fragment holds
 * at that moment.
 */
class NewsAdBrowserFragment$1 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1;

    final NewsAdBrowserFragment outer;

    NewsAdBrowserFragment$1(NewsAdBrowserFragment newsAdBrowserFragment) {
        this.outer = newsAdBrowserFragment;
    }

    @Override
    public boolean match(NewsListModel newsListModel) {
        return newsListModel != null && newsListModel.getNews_id().equals(this.outer.newsModel.getNews_id());
    }
}
