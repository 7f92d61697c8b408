/*
 * Reports a game the current user starts to download or play: report builds a GET request to the
 * user-play-game path with the game id and the user's guid, gtoken and deadline, and hands it to
 * RequestDispatcher together with the caller's callback.
 */
package com.sina.sina973.bussiness.gamedownload;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ReportWantGameRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 用户开始下载/玩某个游戏时，告诉服务器，记入该用户玩过的游戏
 */
class GameStatReporter {

    /**
     * Only the static report is meant to be used, so no instance is made.
     */
    private GameStatReporter() {
    }

    /**
     * Sends the game id with the current user's session; the callback may be null.
     */
    static void report(String gameId, TaskCallback callback) {
        ReportWantGameRequestModel requestModel = new ReportWantGameRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.userPlayGamePath);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGameid(gameId);
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        // The answer carries nothing read here, so it is parsed into EmptyReturnModel as one
        // object.
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, callback, null);
    }
}
