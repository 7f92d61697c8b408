package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.RequestModel;

/**
 * Pages of game lists; page 1 without refresh is answered from the database first.
 */
public class GameListRequestProcess {

    public static void request(boolean isRefresh, int page, RequestModel requestModel, HttpRequestConfig config,
                               TaskCallback callback, RequestCallback requestCallback) {
        RequestDispatcher.dispatchRequest(isRefresh, page, requestModel, config, callback, requestCallback);
    }
}
