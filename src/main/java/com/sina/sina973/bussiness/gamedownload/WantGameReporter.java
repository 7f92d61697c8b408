/*
 * Sends a GET to the want-to-play endpoint for one game id, carrying the current user's deadline,
 * token and guid taken from UserManager. The request neither reads nor saves the cache and shows
 * no toast. The reply is typed as a UserTaskListModel object, but no handler is passed here, so
 * this method does nothing with the result.
 */
package com.sina.sina973.bussiness.gamedownload;

import com.sina.engine.base.request.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ReportWantGameRequestModel;
import com.sina.sina973.returnmodel.UserTaskListModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 当有人想要玩这个游戏时，调用这个方法发送请求给服务器
 */
public class WantGameReporter {

    public static void reportWantGame(String gameId) {

        ReportWantGameRequestModel requestModel = new ReportWantGameRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.wantToPlayPath);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGameid(gameId);
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(false);
        config.setNeedToast(false);
        config.setSaveCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(UserTaskListModel.class);

        // Dispatched once per call, so each call sends another request for the same game.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, null, null);
    }
}
