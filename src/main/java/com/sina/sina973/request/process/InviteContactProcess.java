/*
 * Sends an invitation for one contact. The GET goes to the contact service and carries the current
 * user's guid, gtoken and deadline plus the contact's name and phone. It is dispatched as a
 * refresh, so it always goes to the network, and the reply is passed to the caller's callback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.InviteContactRequestModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 邀请联系人接口
 *
 */
public class InviteContactProcess {

    /**
     * The endpoint is fixed by ApiConstants; requestPath is sent as the contact name and
     * requestUrl as the phone number.
     */
    public static void inviteContact(String requestPath, String requestUrl, TaskCallback callback) {
        RequestModel requestModel = new InviteContactRequestModel(ApiConstants.contactBaseUrl, ApiConstants.inviteContactPath);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        ((InviteContactRequestModel) requestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((InviteContactRequestModel) requestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((InviteContactRequestModel) requestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((InviteContactRequestModel) requestModel).setName(requestPath);
        ((InviteContactRequestModel) requestModel).setPhone(requestUrl);
        RequestDispatcher.dispatchRequest(true, 2, requestModel, config, callback, null);
    }


}
