/*
 * Makes two v3 API calls about WeiChat binding for an account. checkWeiChatBinding sends guid,
 * gtoken and deadline to the "app/user/getWxInfo" path and parses a CheckWeiChatBandingResponse.
 * bindWeiChat sends the same credentials plus openid and unionid to "app/user/bindingWxInfo". Both
 * are cached GETs sent with the shorter dispatchRequest overload, and their results reach the
 * caller's WeiChatBindingListener through WeiChatCheckCallback and WeiChatBandingCallback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.BandingWeiChatBandingRequest;
import com.sina.sina973.requestmodel.CheckWeiChatBandingRequest;
import com.sina.sina973.returnmodel.BandingWeiChatBandingResponse;
import com.sina.sina973.returnmodel.CheckWeiChatBandingResponse;

public class WeiChatBindingRequester {
    /**
     * The credentials come from the caller instead of UserManager, so whoever calls this decides
     * which account is checked.
     */
    public static void checkWeiChatBinding(String guid, String gToken, String deadLine, final WeiChatBindingListener callback) {
        String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(CheckWeiChatBandingResponse.class);
        CheckWeiChatBandingRequest requestModel = new CheckWeiChatBandingRequest(maozhuarV3ApiUrl, "app/user/getWxInfo");
        requestModel.setGuid(guid);
        requestModel.setGtoken(gToken);
        requestModel.setDeadline(deadLine);
        // The listener is wrapped so that the raw TaskModel is turned into onSuccess with ids or
        // into onFailure.
        TaskCallback taskCallback = new WeiChatCheckCallback(callback);
        // This overload takes no number argument, unlike the one the other requesters in this
        // package use.
        RequestDispatcher.dispatchRequest(true, requestModel, httpRequestConfig, taskCallback, null);
    }

    /**
     * Only guid, gtoken, deadline, openId and unionId are put into the request model.
     */
    public static void bindWeiChat(String guid, String gToken, String deadLine, String openId, String unionId, String nickName, String headUrl, final WeiChatBindingListener callback) {
        String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(BandingWeiChatBandingResponse.class);
        BandingWeiChatBandingRequest requestModel = new BandingWeiChatBandingRequest(maozhuarV3ApiUrl, "app/user/bindingWxInfo");
        requestModel.setGuid(guid);
        requestModel.setGtoken(gToken);
        requestModel.setDeadline(deadLine);
        requestModel.setOpenid(openId);
        requestModel.setUnionid(unionId);
        // On success the listener receives the openId and unionId set here, because
        // WeiChatBandingCallback reads them back from this request model.
        TaskCallback taskCallback = new WeiChatBandingCallback(callback);
        RequestDispatcher.dispatchRequest(true, requestModel, httpRequestConfig, taskCallback, null);
    }

    /**
     * onSuccess is always given non-null ids, empty when absent. onFailure takes no arguments and
     * is called for any result other than "200".
     */
    public interface WeiChatBindingListener {
        void onSuccess(String openid, String unionId);

        void onFailure();
    }
}
