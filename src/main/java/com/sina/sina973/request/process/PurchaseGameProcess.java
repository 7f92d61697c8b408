/*
 * Asks the server to verify a game purchase. A GET to app/pay/verifyPurchaseGame under the base
 * URL carries the uid, game id, identifier, tracker key and SDK version given by the caller, plus
 * the current user's guid, gtoken and deadline. The reply is parsed into PurchaseReturnmodel and
 * passed to the callback.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.PurchaseGameRequestModel;
import com.sina.sina973.returnmodel.PurchaseReturnmodel;
import com.sina.sina973.sharesdk.UserManager;

public class PurchaseGameProcess {

    public static void purchaseGame(String uid, String gameId, String identifier, String trackerKey, String sdkVersion, TaskCallback callback) {
        String bashUrl = ApiConstants.baseUrl;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Cache use and memory and database saving are all off, so every call relies on a fresh
        // server answer.
        config.setUseCache(false);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setReturnModelClass(PurchaseReturnmodel.class);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        RequestModel requestModel = new PurchaseGameRequestModel(bashUrl, "app/pay/verifyPurchaseGame");
        ((PurchaseGameRequestModel) requestModel).setUid(uid);
        ((PurchaseGameRequestModel) requestModel).setGameid(gameId);
        ((PurchaseGameRequestModel) requestModel).setIdentifier(identifier);
        ((PurchaseGameRequestModel) requestModel).setTrackerKey(trackerKey);
        ((PurchaseGameRequestModel) requestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((PurchaseGameRequestModel) requestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((PurchaseGameRequestModel) requestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((PurchaseGameRequestModel) requestModel).setSdkVersion(sdkVersion);
        // Refresh with page 1, so buildTask gives this task a single network step.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, callback, null);
    }
}
