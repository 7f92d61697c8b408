package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.NewsListModel;

/**
 * The constructor assigns its first flag to isFocus and its second to isAd.
 */
class NewsItemFragment$7 extends Predicate<NewsListModel> {
    private static final long serialVersionUID = 1L;

    final NewsItemFragment outer;
    final boolean isAd;
    final boolean isFocus;

    NewsItemFragment$7(NewsItemFragment newsItemFragment, boolean z, boolean z2) {
        this.outer = newsItemFragment;
        this.isFocus = z;
        this.isAd = z2;
    }

    @Override
    public boolean match(NewsListModel model) {
        // The item must be in outer.channelId. A focus query takes focus non-ad items, and a
        // non-focus query takes non-focus items whose ad flag equals isAd. Focus together with ad
        // matches nothing.
        return model != null
                && model.getChannel_id().equals(this.outer.channelId)
                && ((this.isFocus && model.getIsFocus() == 1 && !this.isAd && !model.isAd())
                || ((!this.isFocus && model.getIsFocus() == 0 && !this.isAd && !model.isAd()) || (!this.isFocus && model.getIsFocus() == 0 && this.isAd && model.isAd())));
    }
}
