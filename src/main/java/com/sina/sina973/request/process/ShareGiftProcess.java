/*
 * Claims a gift for sharing a game. A GET to the share-gift path carries the current user's guid,
 * gtoken and deadline plus the game id. It is dispatched as a refresh with page 2, so it always
 * goes to the network, and the reply goes to the caller's callback without a return model class
 * being set.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.ShareGiftRequestModel;
import com.sina.sina973.sharesdk.UserManager;

public class ShareGiftProcess {

    public static void shareGift(String gameid, TaskCallback callback) {
        String bashUrl = ApiConstants.baseUrl;
        String requestUrl = ApiConstants.shareGiftPath;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        RequestModel requestModel = new ShareGiftRequestModel(bashUrl, requestUrl);
        ((ShareGiftRequestModel) requestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((ShareGiftRequestModel) requestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((ShareGiftRequestModel) requestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((ShareGiftRequestModel) requestModel).setGameid(gameid);
        // Because the model carries a guid, the dispatcher may also attach a credit callback if
        // ReflectUtils detects that field.
        RequestDispatcher.dispatchRequest(true, 2, requestModel, config, callback, null);
    }
}
