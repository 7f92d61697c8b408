package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class PicedNewsFragment$7 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final boolean isFocus;

    final lj outer;

    PicedNewsFragment$7(lj fragment, boolean isFocus) {
        outer = fragment;
        this.isFocus = isFocus;
    }

    /**
     * Keeps records in the fragment's current channel s. isFocus true keeps isFocus 1, false keeps
     * only isFocus 0, so any other value matches neither.
     */
    public boolean match(NewsListModel candidate) {
        if (candidate == null)
            return false;
        if (candidate.getChannel_id().equals(outer.s)) {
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
