/*
 * Sends one push-switch change for the logged-in user: updatePushState fills a PushRequestModel
 * from UserManager's session and the chosen type and state, then hands it with a GET config to
 * RequestDispatcher, whose answer reaches the caller's callback.
 */
package com.sina.sina973.upush;

import android.app.Activity;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.requestmodel.PushRequestModel;

/**
 * Turns one kind of push message of the current user on (1) or off (0) at the server.
 */
public class PushSettingManager {

    private static final PushSettingManager instance = new PushSettingManager();

    public static PushSettingManager getInstance() {
        return instance;
    }

    /**
     * type names the kind: "reply_me", "praise_me" or "attention_me". The callback gets the
     * server's answer.
     */
    public void updatePushState(int state, String type, Activity activity, TaskCallback callback) {
        PushRequestModel model = new PushRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.pushUpdatePushStatePath);
        // Guid, gtoken and deadline are read from UserManager at call time, so the request carries
        // the session current when it is sent.
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setType(type);
        // The state goes as text, so 1 is sent as "1" and 0 as "0"; other ints pass through as
        // they are.
        model.setPush_on(String.valueOf(state));

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Caching is off so each toggle reaches the server instead of reusing a stored answer; the
        // reply is parsed into EmptyReturnModel, which carries no data of its own.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }
}
