/*
 * Asks the news API whether an item is in a user's collection. It sends a POST to the base URL and
 * news API file, with the check-collect path carried as the action field plus type, uid and an
 * optional item id. The reply is parsed into a CollectStatusModel and delivered to the caller's
 * callback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.CollectStatusRequestModel;
import com.sina.sina973.returnmodel.CollectStatusModel;

public class CollectStatusRequester {
    public static void requestCollectStatus(String absId, int type, String uid, TaskCallback taskCallback) {
        String apiBaseUrl = ApiConstants.apiBaseUrl;
        String newsApiFile = ApiConstants.newsApiFile;
        String checkCollectPath = ApiConstants.checkCollectPath;

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.post);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setLoadMore(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(CollectStatusModel.class);
        CollectStatusRequestModel requestModel = new CollectStatusRequestModel(apiBaseUrl, newsApiFile);
        requestModel.setAction(checkCollectPath);
        // absId is set only when it is non-null, so a null id leaves the model's field at its
        // initial value. uid, by contrast, is set even when it is null.
        if(absId!=null)
            requestModel.setAbsId(absId);
        requestModel.setType(type);
        requestModel.setUid(uid);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, httpRequestConfig, taskCallback, null);
    }

}
