/*
 * Static helpers for game promotion. promote passes fixed app credentials and the caller's
 * PromoteParam to PromoteGame, wrapping the success and failure Runnables in a
 * ConditionalRunnableCallback. fetchDownloadAddress builds a GET request for a game's download
 * address, tagged with the current user's guid, gtoken and deadline. It dispatches that request
 * with a DownloadResponseCallback wrapping the caller's DownloadAddressCallback.
 */
package com.sina.sina973.bussiness.promotion;

import android.content.Context;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.game.apppromoterlib.bussiness.PromoteGame;
import com.sina.game.apppromoterlib.bussiness.PromoteParam;
import com.sina.sina973.constant.Constants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.GameDownloadAddressRequestModel;
import com.sina.sina973.returnmodel.GameDownloadResponse;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

public class PromoteHelper {

    /**
     * onMainThread picks whether the chosen Runnable goes through runOnUiThread or runs on the
     * callback's own thread; either Runnable may be null.
     */
    public static void promote(Context context, PromoteParam param, Runnable onSuccess, Runnable onFailure, boolean onMainThread) {
        PromoteGame.promote(context,
                "YOUR_PROMOTER_APP_KEY",
                "YOUR_PROMOTER_APP_SECRET",
                param,
                new ConditionalRunnableCallback(onSuccess, onFailure, onMainThread));
    }

    /**
     * The request is read from gameInfo.getAbsId(), so gameInfo must be non-null. The config turns
     * off caching and retry, sets a timeout of 60, parses the reply as a GameDownloadResponse
     * object, and asks for the callback on the UI thread.
     */
    public static void fetchDownloadAddress(String gameId, MaoZhuaGameDetailModel gameInfo, final DownloadAddressCallback callback) {
        GameDownloadAddressRequestModel requestModel = new GameDownloadAddressRequestModel(Constants.SERVER_DOMAIN, Constants.GAME_DOWNLOAD_ADDRESS_ACTION);
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setCacheEnabled(false);
        requestConfig.setTimeout(60L);
        requestConfig.setRetryEnabled(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(GameDownloadResponse.class);
        requestConfig.setCallbackOnUiThread(true);
        requestModel.setGameId(gameInfo.getAbsId());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGameModel(gameInfo);
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        RequestDispatcher.dispatchRequest(true, requestModel, requestConfig, new DownloadResponseCallback(callback), null);
    }

    /**
     * Both results also return the RequestModel that was sent, so the caller can match a reply to
     * its game.
     */
    public interface DownloadAddressCallback {
        void onSuccess(GameDownloadResponse response, RequestModel requestModel);

        void onFailure(String message, RequestModel requestModel);
    }

}
