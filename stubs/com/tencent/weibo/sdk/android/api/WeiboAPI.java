// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): no Tencent Weibo server or
// client is reached from here; sign-in answers not signed in and a post fails.
// Posts to Tencent Weibo: no server is reached from here, so each post reports a failure.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
            int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass, int resultType) {
        fail(callback);
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
            Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass, int resultType) {
        fail(callback);
    }

    public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
            String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass,
            int resultType) {
        fail(callback);
    }

    private void fail(HttpCallback callback) {
        if (callback != null) {
            ModelResult result = new ModelResult();
            result.setSuccess(false);
            result.setError_message("Tencent Weibo is not reachable");
            callback.onResult(result);
        }
    }
}
