/*
 * Builds an AuthorizeRequestModel from the session UserManager holds, sends it as an uncached GET
 * through RequestDispatcher and turns the finished task into at most one callback call.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Loads the phone number the current user verifies with (the safe phone). The server sends it as
 * the message of a "200" answer.
 */
public class VerifyConfigRequest {

    public static void load(final PhoneNumberRequestProcess.Callback callback) {
        AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.getSafePhoneAppPath);
        // Only guid, gtoken and deadline come from the current user; every other field of the
        // model keeps null or 0.
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        // The number is read from the task message, not from a parsed body, so an empty model type
        // suffices.
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // With no callback the request still runs; its outcome is simply dropped.
                if (callback == null) {
                    return;
                }
                // Success needs the exact string "200"; a null task or a result such as "500" goes
                // to onFailure, which may then receive null.
                if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())) {
                    callback.onSuccess(taskModel, taskModel.getMessage());
                } else {
                    callback.onFailure(taskModel);
                }
            }
        }, null);
    }
}
