/*
 * Turns the result of a bind request into a listener call. On a "200" result it calls onSuccess
 * with the openid and unionid taken from the request that was sent, not from the response; on any
 * other result it calls onFailure. With a null listener it does nothing.
 */
package com.sina.sina973.request.process;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.requestmodel.BandingWeiChatBandingRequest;

import java.net.HttpURLConnection;

final class WeiChatBandingCallback implements TaskCallback {

    final WeiChatBindingRequester.WeiChatBindingListener callback;

    WeiChatBandingCallback(WeiChatBindingRequester.WeiChatBindingListener listener) {
        callback = listener;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // HTTP_OK is 200, so the task result must be exactly the string "200".
        String asInt = String.valueOf(HttpURLConnection.HTTP_OK);
        String result = taskModel.getResult();
        if (asInt.equals(result)) {
            String openid = "";
            String unionid = "";
            // The cast relies on the task carrying the BandingWeiChatBandingRequest that
            // bindWeiChat sends; any other request model type would throw ClassCastException.
            BandingWeiChatBandingRequest requestModel = (BandingWeiChatBandingRequest) taskModel.getRequestModel();
            // A missing or empty id stays "", so the listener receives empty strings rather than
            // null. For example, openid "" with unionid "u1" produces onSuccess("", "u1").
            if (requestModel != null && !TextUtils.isEmpty(requestModel.getOpenid())) {
                openid = requestModel.getOpenid();
            }
            if (requestModel != null && !TextUtils.isEmpty(requestModel.getUnionid())) {
                unionid = requestModel.getUnionid();
            }
            if (callback != null) {
                callback.onSuccess(openid, unionid);
            }
        } else if (callback != null) {
            // Every non-200 result, including null, reaches onFailure.
            callback.onFailure();
        }
    }

}
