package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListGameModel;

class PicedNewsFragment$8 extends Predicate<NewsListGameModel> {
    private static final long serialVersionUID = 1L;

    final lj outer;

    PicedNewsFragment$8(lj fragment) {
        outer = fragment;
    }

    /**
     * Matches every non-null game record, so a query using it selects all stored ones.
     */
    public boolean match(NewsListGameModel object) {
        if (object == null)
            return false;
        return true;
    }
}
