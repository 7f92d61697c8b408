package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.custom.view.MaozhuaImgView;

class TopicBannerClickListener implements MaozhuaImgView.ImageClickCallback {

    final TopicDetailFragment fragment;
    final AdInfo adInfo;


    TopicBannerClickListener(TopicDetailFragment fragment, AdInfo adInfo) {
        this.fragment = fragment;
        this.adInfo = adInfo;
    }

    /**
     * The target is opened from the adInfo passed with this click. The click stat uses the stat id
     * of the adInfo given at construction.
     */
    @Override
    public void onImageClick(MaozhuaImgView imgView, AdInfo adInfo) {
        AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), fragment.getActivity());
        AdStatReporter.reportStat(this.adInfo.getAdModel().getStatId(), AdSlot.topicDetailBanner, AdSlot.click, null);
    }
}
