/*
 * Opens the target of a clicked ad image in the recommend list and records the click. The route
 * comes from the clicked adInfo's model type and parameter and opens in the list fragment's
 * activity. The click statistic uses the stat id of the ad bound at construction, under the
 * homeRecList slot.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.custom.view.MaozhuaImgView;

class AdImageClickCallback implements MaozhuaImgView.ImageClickCallback {
    final AdInfo ad;
    final MvpRecommendListFragment.RecommendListAdapter outer;

    AdImageClickCallback(MvpRecommendListFragment.RecommendListAdapter outer, AdInfo ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void onImageClick(MaozhuaImgView maozhuaImgView, AdInfo adInfo) {
        // Nothing happens when the clicked ad or its model is null.
        if (adInfo != null && adInfo.getAdModel() != null) {
            AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), this.outer.fragment.getActivity());
            AdStatReporter.reportStat(this.ad.getAdModel().getStatId(), AdSlot.homeRecList, AdSlot.click, null);
        }
    }

}
