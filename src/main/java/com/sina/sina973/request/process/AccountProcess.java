/*
 * Builds the account-info request for the logged-in user and hands it to RequestDispatcher, so the
 * reply comes back through the caller's TaskCallback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.AccountInfo;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 账户信息请求
 */
public class AccountProcess {

    /**
     * Asks for the current user's account info, never from cache. The callback gets an
     * AccountInfo as the return model.
     */
    public static void requestAccountInfo(TaskCallback callback) {
        AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.getUserInfoApiPath);
        // guid, gtoken and deadline are read from UserManager at call time, so a call made before
        // login or after logout sends whatever UserManager holds then.
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        // object with AccountInfo makes the reply parse into a single AccountInfo rather than a
        // list.
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(AccountInfo.class);

        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }
}
