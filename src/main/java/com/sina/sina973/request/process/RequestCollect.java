/*
 * Adds an item to a user's collection with a POST to the news API. The request carries the
 * add-collect path as the action, plus the item id, type, web title and uid. The same request
 * model is sent twice: through dispatchRequest with the caller's callback, and through
 * RequestDispatcher.request with the shared CollectCallback. On a "200" result, that callback asks
 * AccountInfoManager to refresh the current account info for collect statistics.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.CollectRequestModel;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;

public class RequestCollect {

    /**
     * Declares two modes, deleting a single entry or clearing everything. Nothing in this class
     * reads them.
     */
    public enum DelType {
        DEL_SINGLE,//删除单个关注
        DEL_ALL//清空所有收藏
    }

    /**
     * One public static instance is shared by every requestCollect call and can be replaced from
     * outside.
     */
    public static CollectCallback callback = new CollectCallback();

    public static void requestCollect(String absId, int type, String uid, String webtitle, TaskCallback taskCallback) {
        String apiBaseUrl = ApiConstants.apiBaseUrl;
        String newsApiFile = ApiConstants.newsApiFile;
        String addCollectPath = ApiConstants.addCollectPath;

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.post);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        CollectRequestModel requestModel = new CollectRequestModel(apiBaseUrl, newsApiFile);
        requestModel.setAction(addCollectPath);
        requestModel.setAbsId(absId);
        requestModel.setType(type);
        requestModel.setWebTitle(webtitle);
        requestModel.setUid(uid);
        // The caller's callback hears about the request through this dispatch, which passes 1 like
        // the other POST requester.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, httpRequestConfig, taskCallback, null);
        // The same model goes out a second time with the shared callback. The account refresh
        // therefore does not depend on what the caller's callback does.
        RequestDispatcher.request(requestModel, callback);
    }


    public static class CollectCallback implements TaskCallback {
        @Override
        public void onTaskFinished(TaskModel taskModel) {
            String result = taskModel.getResult();
            // The result is compared with "200" ignoring case. Any other value, including null,
            // skips the refresh.
            if (String.valueOf(200).equalsIgnoreCase(result)) {
                AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.COLLECT_STATISTICS);
            }
        }
    }

}
