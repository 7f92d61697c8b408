/*
 * Builds signed OkHttp GET and POST requests from alternating key/value varargs and reports each
 * outcome to an OkHttpHandler through mHandler. The caller's pairs are joined by fixed fields: SDK
 * version, both app keys, device identifier, model, app version, and user ID and token when
 * present. These fields are turned into a query string and signed with the app secret. The result
 * is then appended to the URL for GET or sent as a form body for POST. OkHttpCallback posts a
 * start message when built, then a response or failure message, and mHandler turns these into
 * onStart, onSuccess or onFailure calls. mAppVersion is a static cache shared by all instances.
 */
package tv.miroro.playsdklib.constants;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.http.RequestParams;
import tv.miroro.playsdklib.util.DeviceInfo;
import tv.miroro.playsdklib.util.LogUtils;
import tv.miroro.playsdklib.util.SignUtils;
import tv.miroro.playsdklib.util.StringUtils;

public class CSHttpCreator {

    private static final String TAG = "CSHttpCreator";

    /**
     * Connect timeout in milliseconds (20 s); only the connect phase is limited, no read or write
     * timeout is set here.
     */
    private static final int HTTP_TIME_OUT = 20000;

    /**
     * Message codes for mHandler; each message carries the matching OnStartObj, OnSuccessObj or
     * OnFailureObj in obj.
     */
    public static final int MSG_ON_START = 1;

    public static final int MSG_ON_RESPONSE = 2;

    public static final int MSG_ON_FAILURE = 3;

    /**
     * Used for build and transport failures; HTTP failures report the status code instead, and 1
     * cannot clash with any HTTP status.
     */
    public static final int ERROR_UNKNOW = 1;

    private OkHttpClient mHttpClient;

    /**
     * Filled from the APK version on the first request and reused while non-empty; shared by every
     * instance.
     */
    public static String mAppVersion = null;
    public static final String libIdentifier = DeviceInfo.getInstance().identifier;
    /**
     * Sent as _appkey, apart from _xappkey, which comes from the configured app key.
     */
    public static final String APPKEY = "CSAndroidSDK";

    /**
     * A Handler built without a Looper binds to the thread that creates this object, so every
     * handler callback runs on that thread, and that thread must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ON_START:
                    if (msg.obj != null && (msg.obj instanceof OnStartObj)) {
                        OnStartObj obj = (OnStartObj) msg.obj;
                        if (obj != null && obj.handler != null) {
                            obj.handler.onStart();
                        }
                    }
                    break;
                case MSG_ON_RESPONSE:
                    if (msg.obj != null && (msg.obj instanceof OnSuccessObj)) {
                        OnSuccessObj obj = (OnSuccessObj) msg.obj;
                        JSONObject jsonObject = null;
                        try {
                            // A body that is not JSON, such as OK, is wrapped as {"_t":"OK"}, so
                            // onSuccess still gets an object.
                            jsonObject = new JSONObject(obj.result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Not JSON: hand the raw text over under "_t"
                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("_t", obj.result);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } finally {
                            // Runs from finally, so onSuccess is called with either the parsed
                            // object or the wrapper.
                            if (obj.handler != null) {
                                obj.handler.onSuccess(jsonObject);
                            }
                        }
                    }
                    break;
                case MSG_ON_FAILURE:
                    if (msg.obj != null && (msg.obj instanceof OnFailureObj)) {
                        OnFailureObj obj = (OnFailureObj) msg.obj;
                        if (obj.handler != null) {
                            // mErrorMessage is set only by sendBuildFailure; transport and
                            // HTTP-status failures pass null.
                            obj.handler.onFailure(obj.mErrorCode,obj.mErrorMessage);
                        }
                    }
                    break;
            }

        }
    };

    public CSHttpCreator() {
        mHttpClient = new OkHttpClient();
        mHttpClient.setConnectTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Expects args as key, value, key, value; an odd count would overrun at args[i+1], so callers
     * check the count first. A null argument becomes the text "null" through String.valueOf before
     * the emptiness check.
     */
    private RequestBody makeRequestBody(String url, Object... args) {

        int length = args.length;

        RequestParams param = new RequestParams();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (int i = 0; i < length; i+=2){
            String key = String.valueOf(args[i]);
            String value = String.valueOf(args[i+1]);
            // Empty values are left out of both param and builder, so the signed text matches the
            // posted fields.
            if (StringUtils.isEmpty(value)) {
                LogUtils.warn(TAG, key+" is empty!");
                continue;
            }
            param.add(key,value);
            builder.add(key,value);
        }

        // Each fixed field goes into both builder (sent) and param (signed), keeping the signature
        // in step with the body.
        builder.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());
        param.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());

        builder.add("_identifier", DeviceInfo.getInstance().identifier);
        param.add("_identifier", DeviceInfo.getInstance().identifier);

        builder.add("_modelName", Build.MODEL);
        param.add("_modelName", Build.MODEL);

        if (TextUtils.isEmpty(mAppVersion)) {
            mAppVersion = MiroRoTVLib.getApkVersion(MiroRoTVLib.instance().mConfigParam.mContext);
        }
        builder.add("_appVersion", mAppVersion);
        param.add("_appVersion", mAppVersion);

        builder.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);
        param.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);

        builder.add("_appkey", APPKEY);
        param.add("_appkey", APPKEY);

        // ID and token are added only when set, so a request without a user is signed without
        // them.
        CSAppUserInfo userInfo = MiroRoTVLib.instance().mUserInfo;
        if (userInfo != null) {
            if (userInfo.mUserID != null) {
                builder.add("_openUid", userInfo.mUserID);
                param.add("_openUid", userInfo.mUserID);
            }
            if (userInfo.mUserToken != null) {
                builder.add("_accessToken", userInfo.mUserToken);
                param.add("_accessToken", userInfo.mUserToken);
            }
        }

        // If toQueryString yields Q and the secret is S, the signature is digest(S + Q); _sign is
        // not part of the signed text.
        String strPost = param.toQueryString();
        String sign = SignUtils.digest(MiroRoTVLib.instance().mConfigParam.mAppSecret + strPost);

        // Added to the body only, after signing.
        builder.add("_sign", sign);

        // Requests to chat/get.htm are not logged.
        if (!url.contains("chat/get.htm")) {
            LogUtils.debug(TAG, "URL = " + url);
        }


        return builder.build();
    }

    /**
     * Same signing scheme as makeRequestBody, but returns the params, including _sign, for use in
     * a GET URL.
     */
    private RequestParams makeParam(String url, Object... args) {

        int length = args.length;

        RequestParams param = new RequestParams();
        for (int i = 0; i < length; i += 2) {
            String key = String.valueOf(args[i]);
            String value = String.valueOf(args[i + 1]);

            if (StringUtils.isEmpty(value)) {
                LogUtils.warn(TAG, key + " is empty!");
                continue;
            }

            param.add(key, value);
        }
        param.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());
        param.add("_appkey", APPKEY);
        param.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);
        param.add("_modelName", Build.MODEL);

        if (TextUtils.isEmpty(mAppVersion)) {
            mAppVersion = MiroRoTVLib.getApkVersion(MiroRoTVLib.instance().mConfigParam.mContext);
        }
        param.add("_appVersion", mAppVersion);
        param.add("_identifier", DeviceInfo.getInstance().identifier);

        CSAppUserInfo userInfo = MiroRoTVLib.instance().mUserInfo;
        if (userInfo != null) {
            if (userInfo.mUserID != null) {
                param.add("_openUid", userInfo.mUserID);
            }
            if (userInfo.mUserToken != null) {
                param.add("_accessToken", userInfo.mUserToken);
            }
        }

        String strPost = param.toQueryString();
        String sign = SignUtils.digest(MiroRoTVLib.instance().mConfigParam.mAppSecret + strPost);

        // Added after the digest so the signature does not cover itself.
        param.add("_sign", sign);

        if (!url.contains("chat/get.htm")) {
            LogUtils.debug(TAG, "URL = " + url);
        }
        return param;
    }

    /**
     * With no args the URL is sent unchanged: no fixed fields and no signature are added.
     * Otherwise the query string is appended straight onto relativeUrl, with nothing inserted
     * between. Any exception while building, such as an odd arg count or a URL OkHttp rejects,
     * reaches onFailure instead of the caller.
     */
    public void httpGet(String relativeUrl, OkHttpHandler handler, Object... args) {

        try {
            if (args.length > 0) {
                if (args.length % 2 != 0) {
                    throw new IllegalArgumentException(
                            "Supplied arguments must be even");
                }
                relativeUrl += makeParam(relativeUrl, args).toQueryString();
            }
            httpGetInternal(relativeUrl, HTTP_TIME_OUT, handler);
        } catch (Exception e) {
            e.printStackTrace();
            sendBuildFailure(handler, e);
        }
    }

    /**
     * Unlike httpGet, always builds a signed body, even with zero args.
     */
    public void httpPost(String relativeUrl, OkHttpHandler handler, Object... args) {
        try {
            LogUtils.debug(TAG, "httpPost " + relativeUrl);
            if (args.length % 2 != 0) {
                throw new IllegalArgumentException("Supplied arguments must be even");
            }
            RequestBody body = makeRequestBody(relativeUrl, args);


            httpPostInternal(relativeUrl, body, HTTP_TIME_OUT, handler);
        } catch (Exception e) {
            e.printStackTrace();
            sendBuildFailure(handler, e);
        }
    }

    /**
     * Tells the handler, on mHandler's thread, that the request could not be built or sent.
     */
    private void sendBuildFailure(OkHttpHandler handler, Exception e) {
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_ON_FAILURE;
        OnFailureObj obj = new OnFailureObj();
        obj.mErrorCode = ERROR_UNKNOW;
        obj.mErrorMessage = e.getMessage();
        obj.handler = handler;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    private void httpGetInternal(String url, int timeOut, OkHttpHandler handler) {

        // timeOut applies only when the client is created here; otherwise the client's existing
        // connect timeout stands.
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
            mHttpClient.setConnectTimeout(timeOut, TimeUnit.MILLISECONDS);
        }

        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's threads; OkHttpCallback hands each result back to
        // mHandler.
        mHttpClient.newCall(request).enqueue(new OkHttpCallback(handler));
    }

    private void httpPostInternal(String url, RequestBody body, int timeOut, OkHttpHandler handler) {

        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
            mHttpClient.setConnectTimeout(timeOut, TimeUnit.MILLISECONDS);
        }

        Request request = new Request.Builder().url(url).post(body).build();
        mHttpClient.newCall(request).enqueue(new OkHttpCallback(handler));
    }


    /**
     * One instance per request. Building it posts MSG_ON_START before the call is enqueued, so
     * onStart is queued ahead of any result.
     */
    private class OkHttpCallback implements Callback {

        private OkHttpHandler mOkHttpHandler;

        public OkHttpCallback(OkHttpHandler handler) {
            mOkHttpHandler = handler;

            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ON_START;
            OnStartObj obj = new OnStartObj();
            obj.handler = mOkHttpHandler;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            // Network-level failure: code ERROR_UNKNOW and no message.
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ON_FAILURE;
            OnFailureObj obj = new OnFailureObj();
            obj.mErrorCode = ERROR_UNKNOW;
            obj.handler = mOkHttpHandler;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Only exactly 200 counts as success; any other status, including other 2xx codes, is
            // reported as a failure carrying that status.
            if (response.code() == 200) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_ON_RESPONSE;
                OnSuccessObj obj = new OnSuccessObj();
                // The body is read fully here, on OkHttp's thread; if string() throws, no message
                // is posted from here.
                obj.result = response.body().string();
                obj.handler = mOkHttpHandler;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_ON_FAILURE;
                OnFailureObj obj = new OnFailureObj();
                obj.mErrorCode = response.code();
                // Closes the unread body on the failure path so the connection is released.
                response.body().close();
                obj.handler = mOkHttpHandler;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }
    }

    public static class OnStartObj {
        public OkHttpHandler handler;
    }

    /**
     * result holds the raw body text; mHandler parses it.
     */
    public static class OnSuccessObj {
        public OkHttpHandler handler;
        public String result;
    }

    /**
     * mErrorCode is ERROR_UNKNOW or an HTTP status; mErrorMessage is set only for build failures.
     */
    public static class OnFailureObj {
        public OkHttpHandler handler;

        public int mErrorCode;

        public String mErrorMessage;
    }
}
