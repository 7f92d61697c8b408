package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.custom.view.MaozhuaImgView;

/**
 * Tap on the own ad at the bottom of the task list: opens the ad's target and reports a click stat
 * for that slot. Clicks without an ad model are ignored.
 */
class AdLoadedCallback implements MaozhuaImgView.ImageClickCallback {
    final TaskListFragment fragment;
    final AdInfo ad;

    AdLoadedCallback(TaskListFragment fragment, AdInfo ad) {
        this.fragment = fragment;
        this.ad = ad;
    }

    @Override
    public void onImageClick(MaozhuaImgView maozhuaImgView, AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdModel() != null) {
            AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), fragment.getActivity());
            AdStatReporter.reportStat(ad.getAdModel().getStatId(), AdSlot.taskBottom, AdSlot.click, null);
        }
    }
}
