/*
 * Turns the result of the binding check into a listener call. On a "200" result it reads openid
 * and unionid from the parsed CheckWeiChatBandingResponse and passes them to onSuccess, using ""
 * for each one that is missing. Any other result calls onFailure, and a null listener means
 * nothing is called.
 */
package com.sina.sina973.request.process;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckWeiChatBandingResponse;

import java.net.HttpURLConnection;

final class WeiChatCheckCallback implements TaskCallback {

    final WeiChatBindingRequester.WeiChatBindingListener callback;

    WeiChatCheckCallback(WeiChatBindingRequester.WeiChatBindingListener listener) {
        callback = listener;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        String asInt = String.valueOf(HttpURLConnection.HTTP_OK);
        String result = taskModel.getResult();
        // The task result is compared with the text form of HTTP_OK, so only exactly "200" counts
        // as success.
        if (asInt.equals(result)) {
            String openid = "";
            String unionid = "";
            // The null checks cover a "200" result without a parsed model; in that case onSuccess
            // receives two empty strings.
            CheckWeiChatBandingResponse returnModel = (CheckWeiChatBandingResponse) taskModel.getReturnModel();
            if (returnModel != null && !TextUtils.isEmpty(returnModel.getOpenid())) {
                openid = returnModel.getOpenid();
            }
            if (returnModel != null && !TextUtils.isEmpty(returnModel.getUnionid())) {
                unionid = returnModel.getUnionid();
            }
            if (callback != null) {
                callback.onSuccess(openid, unionid);
            }
        } else if (callback != null) {
            // Any result other than "200", including null, leads here.
            callback.onFailure();
        }
    }

}
