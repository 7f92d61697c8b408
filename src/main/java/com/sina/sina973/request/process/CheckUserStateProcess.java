/*
 * Builds a check-user-state GET request that carries the current user's guid, gtoken and deadline
 * from UserManager. It dispatches the request as a refresh with page 2, so RequestDispatcher
 * always routes it to the network.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.CheckUserStateRequestModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.UserCreditCallback;

public class CheckUserStateProcess {

    public static void checkUserState(boolean refresh) {
        RequestModel checkUserStateRequestModel = new CheckUserStateRequestModel(ApiConstants.baseUrl, ApiConstants.checkUserStatePath);
        ((CheckUserStateRequestModel) checkUserStateRequestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((CheckUserStateRequestModel) checkUserStateRequestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((CheckUserStateRequestModel) checkUserStateRequestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // The refresh argument only sets cache use here; the dispatch below always passes true as
        // its own refresh flag.
        config.setUseCache(refresh);
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(Object.class);
        // The reply goes to a new UserCreditCallback, and the dispatcher may attach another one to
        // the config if ReflectUtils finds a guid field on the model.
        RequestDispatcher.dispatchRequest(true, 2, checkUserStateRequestModel, config, new UserCreditCallback(), null);
    }
}
