/*
 * Handles a tap on the forum section list banner: it opens the clicked ad's target from its type
 * and param in the owner's activity, then reports a click for the section-list banner slot.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.custom.view.MaozhuaImgView;

class AdBannerClickListener implements MaozhuaImgView.ImageClickCallback {
    final ForumSectionFragment owner;

    AdBannerClickListener(ForumSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageClick(MaozhuaImgView img, AdInfo adInfo) {
        AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), owner.getActivity());
        // The stat id comes from the owner's sinaAd field, not from the clicked adInfo.
        final String statid = owner.sinaAd.getAdModel().getStatId();
        AdStatReporter.reportStat(statid, AdSlot.sectionListBanner, AdSlot.click, null);
    }
}
