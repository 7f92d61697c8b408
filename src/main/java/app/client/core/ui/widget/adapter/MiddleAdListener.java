/*
 * Handles a tap on the topic page's middle ad image: it opens the ad's target from the model's
 * type and param, then reports a click for the topicDetailMiddle slot.
 */
package app.client.core.ui.widget.adapter;


import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.custom.view.MaozhuaImgView;

/**
 * Tap on the middle ad of the topic: opens its target and reports the click.
 */
class MiddleAdListener implements MaozhuaImgView.ImageClickCallback {
    final ForumDetailAdapter adapter;

    MiddleAdListener(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageClick(MaozhuaImgView view, AdInfo adInfo) {
        // With no ad info or no ad model the tap does nothing, so neither the target opens nor a
        // click is reported.
        if (adInfo != null && adInfo.getAdModel() != null) {
            AdActionRouter.openAdTarget(adInfo.getAdModel().getType(), adInfo.getAdModel().getParam(), adapter.activity);
            AdStatReporter.reportStat(adInfo.getAdModel().getStatId(), AdSlot.topicDetailMiddle, AdSlot.click, null);
        }
    }
}
