/*
 * Builds and sends a paged GET request for an evaluation list at the v3 API path
 * "app/comment/list", and has the engine parse the reply as one EvaluateModel delivered to the
 * caller's TaskCallback. The two enums list the type and sort values, which the fetch method takes
 * as plain strings.
 */
package com.sina.sina973.bussiness.Evaluate;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.http.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.EvaluateListRequestModel;
import com.sina.sina973.returnmodel.EvaluateModel;

public class EvaluateUtils {

    public enum Type{
        game,collection,comment
    }
    public enum Sort{
        /**
         * heat_positive：热度，升序，heat_reverse：热度，降序 ，time_positive：时间，升序 time_reverse：时间，降序
         */
        heat_positive,
        heat_reverse,
        time_positive,
        time_reverse

    }

    /**
     * 获取评测列表
     *
     * @param absId 合集的absId，或游戏的gameId
     * @param sort 排序方式 heat_positive：热度，升序，heat_reverse：热度，降序 ，time_positive：时间，升序 time_reverse：时间，降序
     * @param callback 成功回调
     */
    public static void fetchEvaluateList(String absId, String type, String sort, String systime, String score, int offset, String maxId, TaskCallback callback) {

        // The reply may come from cache, the request carries no user info, and the body is parsed
        // into a single EvaluateModel object rather than a list.
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setForceRefresh(false);
        config.setCarryUserInfo(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EvaluateModel.class);

        EvaluateListRequestModel model = new EvaluateListRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/comment/list");
        model.setAbsId(absId);
        model.setType(type);
        model.setSort(sort);
        model.setScore(score);
        // offset is sent as the page number and also passed to the dispatcher below, so both see
        // the same value; page size is always pageSizeLarge.
        model.setPage(offset);
        model.setCount(ApiConstants.pageSizeLarge);
        model.setMax_id(maxId);

        RequestDispatcher.dispatchRequest(true, offset, model, config, callback, null);
    }

}
