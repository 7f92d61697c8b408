/*
 * Sends one fire-and-forget statistics request to "app/advertising/adStatistics" for an ad event.
 * It tags the request with the current event referrer and source from EventSourceTracker. The
 * reply is parsed generically and given to an EmptyTaskCallback, so callers get no result or
 * error.
 */
package com.sina.sina973.bussiness.ad;

import com.sina.engine.base.http.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.MZAdStatRequestModel;
import com.sina.sinaadsdk.constant.AdSdkConstants;
import com.sina.sinaadsdk.request.AdRequestDispatcher;

import tracking.event.page.source.EventSourceTracker;

public class AdStatReporter {
    public static void reportStat(String statId, String blockId, String operType, String attr) {
        String eventRefer = EventSourceTracker.getInstance().getEventRef();
        String eventSrc = EventSourceTracker.getInstance().getEventSrc();
        MZAdStatRequestModel model = new MZAdStatRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/advertising/adStatistics");
        model.setAttribute(attr);
        model.setBlockId(blockId);
        // operType is sent as the request's method field.
        model.setMethod(operType);
        model.setEventRef(eventRefer);
        model.setEventSrc(eventSrc);
        model.setStatId(statId);
        // request config
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Unlike the ad-list request, caching is off, so identical reports are each sent instead
        // of being answered from a stored reply.
        config.setCacheEnabled(false);
        config.setForceRefresh(false);
        config.setCarryUserInfo(false);
        config.setRequestOption(AdSdkConstants.requestOption);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.generic);
        AdRequestDispatcher.dispatchRequest(
                true,
                1,
                model,
                config,
                new EmptyTaskCallback(),
                null);
    }
}
