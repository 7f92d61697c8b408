/*
 * Handles a tap on a discovery banner image. It opens the ad target given by the tapped AdInfo's
 * type and parameter in the fragment's activity. It then reports a discoveryBanner click stat
 * using the display ad of the list item this listener was built for.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.custom.view.MaozhuaImgView;
import com.sina.sina973.returnmodel.FindRecommendListItemDataModel;

class ImageClickListener implements MaozhuaImgView.ImageClickCallback {
    final FindFragment fragment;
    final FindRecommendListItemDataModel model;
    ImageClickListener(FindFragment fragment, FindRecommendListItemDataModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onImageClick(MaozhuaImgView view, AdInfo info) {
        AdActionRouter.openAdTarget(info.getAdModel().getType(), info.getAdModel().getParam(), fragment.getActivity());
        // The click stat id comes from the model's display ad, not from info. Nothing is
        // reported when that item is missing.
        if (model.getMzDisplayImageModel() != null && model.getMzDisplayImageModel().getAdModel() != null) {
            AdStatReporter.reportStat(model.getMzDisplayImageModel().getAdModel().getStatId(), AdSlot.discoveryBanner, AdSlot.click, null);
        }
    }
}
