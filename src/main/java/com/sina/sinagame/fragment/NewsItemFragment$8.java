package com.sina.sinagame.fragment;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

class NewsItemFragment$8 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final NewsItemFragment outer;
    final String channelId;
    final NewsListModel model;
    final String newsId;

    /**
     * The first string is newsId and the second is channelId.
     */
    NewsItemFragment$8(NewsItemFragment newsItemFragment, String str, NewsListModel newsListModel, String str2) {
        this.outer = newsItemFragment;
        this.newsId = str;
        this.model = newsListModel;
        this.channelId = str2;
    }

    @Override
    public boolean match(NewsListModel newObj) {
        boolean z = false;
        if (newObj != null) {
            // With no newsId, items are matched by webUrl. Both URLs must be non-empty and equal.
            if (TextUtils.isEmpty(this.newsId)) {
                if (!(TextUtils.isEmpty(this.model.getWebUrl()) || TextUtils.isEmpty(newObj.getWebUrl()) || !this.model.getWebUrl().equals(newObj.getWebUrl()))) {
                    z = true;
                }
                return z;
            }
            // Otherwise both the news id and the channel id must be equal. Null entries never
            // match.
            if (newObj.getNews_id().equals(this.newsId) && newObj.getChannel_id().equals(this.channelId)) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }
}
