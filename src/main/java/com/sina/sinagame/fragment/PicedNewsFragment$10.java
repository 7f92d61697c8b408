package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListGameModel;

class PicedNewsFragment$10 extends Predicate<NewsListGameModel> {
    private static final long serialVersionUID = 1L;

    final String newsId;

    final lj outer;

    PicedNewsFragment$10(lj fragment, String newsId) {
        outer = fragment;
        this.newsId = newsId;
    }

    /**
     * Matches a game record whose rank id equals the captured newsId; null records never match.
     */
    public boolean match(NewsListGameModel candidate) {
        if (candidate == null)
            return false;
        return candidate.getRankId().equals(newsId);
    }
}
