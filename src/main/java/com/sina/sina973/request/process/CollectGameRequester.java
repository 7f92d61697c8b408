/*
 * Makes two static calls to the v3 API about games the signed-in user follows. collectGame sends a
 * mark and a string of game ids to the attention path, and checkCollectGame sends ids to the
 * follow path and parses the reply as a CheckCollectGameReturnModel. Both copy guid, gtoken and
 * deadline from UserManager into their model, build a GET whose reply is read as an object, and
 * pass everything to RequestDispatcher with the caller's callback. They differ in cache control,
 * return model class and the number given to the dispatcher.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.CheckCollectGameRequestModel;
import com.sina.sina973.requestmodel.CollectGameRequestModel;
import com.sina.sina973.returnmodel.CheckCollectGameReturnModel;
import com.sina.sina973.sharesdk.UserManager;

public class CollectGameRequester {
    /**
     * ids is forwarded as one string exactly as given, and mark is forwarded unchanged. Caching is
     * always on and refresh is never forced here. Unlike checkCollectGame, no return model class
     * is set.
     */
    public static void collectGame(String ids, int mark, TaskCallback taskCallback) {
        String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
        String gameAttentionAppPath = ApiConstants.gameAttentionAppPath;
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        CollectGameRequestModel requestModel = new CollectGameRequestModel(maozhuarV3ApiUrl, gameAttentionAppPath);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setMark(mark);
        requestModel.setIds(ids);
        RequestDispatcher.dispatchRequest(true, 2, requestModel, httpRequestConfig, taskCallback, null);
    }

    /**
     * The caller decides caching through the cache flag. Force refresh is not set, so it keeps
     * HttpRequestConfig's initial value.
     */
    public static void checkCollectGame(String ids, TaskCallback taskCallback, boolean cache) {
        String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
        String userFollowGamePath = ApiConstants.userFollowGamePath;
        CheckCollectGameRequestModel checkCollectGameRequestModel = new CheckCollectGameRequestModel(maozhuarV3ApiUrl, userFollowGamePath);
        checkCollectGameRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        checkCollectGameRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        checkCollectGameRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        checkCollectGameRequestModel.setIds(ids);
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(cache);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(CheckCollectGameReturnModel.class);
        // The dispatcher is called with 1 here, where collectGame passes 2.
        RequestDispatcher.dispatchRequest(true, 1, checkCollectGameRequestModel, httpRequestConfig, taskCallback, null);
    }
}
