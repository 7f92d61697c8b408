// Stand-in for the maker's game promoter library (com.sina.game.apppromoterlib): the promoter
// server is not reached from here, so each promotion report ends as failed.
package com.sina.game.apppromoterlib.bussiness;

import android.content.Context;

import com.sina.game.apppromoterlib.net.response.IDataRequestCallback;
import com.sina.game.apppromoterlib.net.response.ResponseResult;

public class PromoteGame {

    /** Reports a promotion: the server is not reached, so the callback hears it failed. */
    public static void promote(Context context, String appKey, String appSecret, PromoteParam param,
            IDataRequestCallback callback) {
        if (callback != null) {
            callback.callbak(new ResponseResult("-1", "promoter server not reachable"));
        }
    }
}
