package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class PicedNewsFragment$9 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final int isFocus;

    final String newsId;

    final String channelId;

    final lj outer;

    PicedNewsFragment$9(lj fragment, int isFocus, String newsId,
            String channelId) {
        outer = fragment;
        this.isFocus = isFocus;
        this.newsId = newsId;
        this.channelId = channelId;
    }

    /**
     * All three must agree: focus flag, news id and channel id. The same news id in another
     * channel does not match.
     */
    public boolean match(NewsListModel candidate) {
        if (candidate == null)
            return false;
        if (isFocus == candidate.getIsFocus()
                && candidate.getNews_id().equals(newsId)
                && candidate.getChannel_id().equals(channelId))
            return true;
        else
            return false;
    }
}
