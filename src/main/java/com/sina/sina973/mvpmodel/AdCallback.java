/*
 * Wraps a caller's AdLoadCallback so that a loaded ad is placed into the presenter's shared
 * dataList before the caller hears about it.
 */
package com.sina.sina973.mvpmodel;

import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.returnmodel.RecommendListModel;

class AdCallback implements AdLoadCallback {
    final RecommendListPresenter presenter;
    final AdLoadCallback callback;

    AdCallback(RecommendListPresenter presenter, AdLoadCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        if(adInfo == null) return;
        RecommendListModel ad = new RecommendListModel();
        ad.setMzDisplayImageModel(adInfo);
        try {
            // The ad is inserted at index 1 only when the list has no ad yet and has at least two
            // entries. For example, a list of 5 becomes 6, with the ad second; any exception is
            // printed and swallowed.
            boolean hasAdData = presenter.hasAd(presenter.dataList);
            if(hasAdData) return;
            if(presenter.dataList == null || presenter.dataList.size() <= 1) return;
            presenter.dataList.add(1, ad);
            if(callback != null) callback.onAdEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdEmpty() {
    }
}
