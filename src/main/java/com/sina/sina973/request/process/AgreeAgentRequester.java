/*
 * Sends the signed-in user's agreement request as a cached GET. It fills an AgreeAgentRequestModel
 * with the v2 API base and the agree-protocol path, adds the guid, gtoken and deadline that
 * UserManager holds at call time, and passes the model and config to RequestDispatcher with the
 * caller's callback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.AgreeAgentRequestModel;
import com.sina.sina973.sharesdk.UserManager;

public class AgreeAgentRequester
{
  public static void agreeAgent(TaskCallback taskCallback)
  {
    String maozhuarV2ApiUrl = ApiConstants.maozhuarV2ApiUrl;
    String agreeProtocolPath = ApiConstants.agreeProtocolPath;

    // The config asks for a GET with caching on, no forced refresh and no paging, and the reply is
    // parsed as a single object. No return model class is set, so the callback receives whatever
    // the dispatcher produces without one.
    HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
    HttpTypeEnum httpTypeEnum = HttpTypeEnum.get;
    httpRequestConfig.setHttpType(httpTypeEnum);
    httpRequestConfig.setCacheEnabled(true);
    httpRequestConfig.setForceRefresh(false);
    httpRequestConfig.setLoadMore(false);
    ReturnDataClassTypeEnum returnDataClassTypeEnum = ReturnDataClassTypeEnum.object;
    httpRequestConfig.setReturnDataClassType(returnDataClassTypeEnum);

    AgreeAgentRequestModel mCurrentAccountInfoRequestModel = new AgreeAgentRequestModel(maozhuarV2ApiUrl, agreeProtocolPath);

    // The credentials are read fresh on every call, so the request carries whichever account is
    // current when agreeAgent runs.
    String currentGuid = UserManager.getInstance().getCurrentGuid();
    mCurrentAccountInfoRequestModel.setGuid(currentGuid);

    String currentGtoken = UserManager.getInstance().getCurrentGtoken();
    mCurrentAccountInfoRequestModel.setGtoken(currentGtoken);

    String currentDeadLine = UserManager.getInstance().getCurrentDeadLine();
    mCurrentAccountInfoRequestModel.setDeadline(currentDeadLine);

    // The arguments true and 2 match those collectGame passes to the dispatcher.
    RequestDispatcher.dispatchRequest(true, 2, mCurrentAccountInfoRequestModel, httpRequestConfig, taskCallback, null);
  }
}
