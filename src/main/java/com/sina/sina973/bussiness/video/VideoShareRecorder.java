/*
 * Builds a single report request from the current user's session and the video item, then hands it
 * to RequestDispatcher. The class holds no state and is used only through its static method.
 */
package com.sina.sina973.bussiness.video;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.LaxingDotaskRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Tells the server that the current user shared a video to a platform ("weibo", "weixin",
 * "weixinTimeline", "qq"). The answer is not read.
 */
public class VideoShareRecorder {

    /**
     * Private, so the class serves only as a home for the static call.
     */
    private VideoShareRecorder() {
    }

    public static void recordShare(VideoRecommendItemModel item, String platform) {
        // Only the item is checked; the platform string goes into the request unchecked.
        if (item == null) {
            return;
        }
        LaxingDotaskRequestModel model = new LaxingDotaskRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.reportSharePath);
        // Session values are read from UserManager at call time, not stored here.
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setAbsid(item.getAbsId());
        model.setSharePlatform(platform);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Caching is off, so a share report is never answered from a stored reply.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EmptyReturnModel.class);
        // Both callbacks are null, so neither success nor failure reaches the caller.
        RequestDispatcher.dispatchRequest(true, model, config, null, null);
    }
}
