/*
 * Single entry point for the SDK's server calls. initialize stores the host context and config and
 * creates the HTTP creator; init then loads the host user and merges the server config into the
 * options. Each request method builds its address from serverUrl plus a fixed path and passes its
 * fields and the caller's handler to CSHttpCreator. mHttp is assigned only in initialize, so
 * initialize must run before init or any request.
 */
package tv.miroro.playsdklib;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

import java.util.Iterator;

import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.CSHttpCreator;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.util.LogUtils;

/**
 * SDK core: keeps the host's config and user, and makes the signed server requests. The server
 * is the system property "miroro.server", else "sina973.server", else this machine.
 */
public class MiroRoTVLib {

    private static final String TAG = "MiroRoTVLib";

    private static final String SDK_VERSION = "1.0";

    /**
     * Created lazily by instance(); synchronized so two threads cannot create two instances.
     */
    private static MiroRoTVLib mInstance;

    /** The host's context, from initialize. */
    public static Context sContext;

    /**
     * The same object that initialize received, so options the server config writes are visible to
     * the host too.
     */
    public CSGlobalConfig mConfigParam;

    public CSAppUserInfo mUserInfo;

    private CSHttpCreator mHttp;

    public static synchronized MiroRoTVLib instance() {
        if (mInstance == null) {
            mInstance = new MiroRoTVLib();
        }
        return mInstance;
    }

    /**
     * Keeps the context and config. Runs on the caller's thread, which must have a Looper: every
     * request result is delivered there.
     */
    public static void initialize(Context context, CSGlobalConfig config) {
        sContext = context;
        MiroRoTVLib lib = instance();
        lib.mConfigParam = config;
        // A context the host put into the config is kept; only a missing one is filled in.
        if (config.mContext == null) {
            config.mContext = context;
        }
        // Each initialize call replaces the creator, so results go to the thread of the latest
        // call.
        lib.mHttp = new CSHttpCreator();
    }

    public static String serverUrl() {
        String url = System.getProperty("miroro.server",
                System.getProperty("sina973.server", "http://127.0.0.1:8973/"));
        // A value without a trailing slash gets one, so "x" becomes "x/" and paths join without a
        // missing separator.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * serverUrl always ends in '/', so a path such as "miroro/zone/list.htm" is joined directly
     * after it.
     */
    private static String url(String path) {
        return serverUrl() + path + "?";
    }

    /**
     * Asks the host for its signed-in user, then fetches the server config; each field of its
     * "data" object becomes an option of mConfigParam.
     */
    public void init(CSGlobalConfig config) {
        // Without a config callback, mUserInfo keeps its earlier value, which may be null.
        if (config.mConfigCallback != null) {
            mUserInfo = config.mConfigCallback.getUserInfo(config.mContext);
        }
        // The current-millis _t field makes each call's fields differ.
        mHttp.httpPost(url("miroro/config/get.htm"), new ConfigHandler(config),
                "_t", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Keeps a reference to the config it must write into, since the reply arrives after init
     * returns.
     */
    private static class ConfigHandler extends OkHttpHandler {
        private final CSGlobalConfig config;

        ConfigHandler(CSGlobalConfig config) {
            this.config = config;
        }

        @Override
        public void onSuccess(JSONObject result) {
            JSONObject data = result.optJSONObject("data");
            if (data == null)
                return;
            // Each key is copied as its raw JSON value (string, number, object and so on) and
            // overwrites any option of the same name.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                config.setOption(key, data.opt(key));
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Only the code is logged; options already in the config stay as they were.
            LogUtils.warn(TAG, "config failed: " + errorCode);
        }
    }

    public String getMiroroSDKVersion() {
        return SDK_VERSION;
    }

    /** The host app's versionName, or "" when it can't be read. */
    public static String getApkVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void getOnlineRoomList(OkHttpHandler handler, String desc, int page, String device) {
        mHttp.httpGet(url("miroro/room/list.htm"), handler, "desc", desc, "page", page, "device", device);
    }

    public void getGameVideoList(OkHttpHandler handler, String desc, int page, String device) {
        mHttp.httpGet(url("miroro/video/list.htm"), handler, "desc", desc, "page", page, "device", device);
    }

    public void getGameZoneList(OkHttpHandler handler) {
        mHttp.httpGet(url("miroro/zone/list.htm"), handler, "_t", System.currentTimeMillis());
    }

    public void notifyPayInfo(OkHttpHandler handler, String fid, String urlString, String gameCallBack) {
        mHttp.httpPost(url("miroro/pay/notify.htm"), handler, "fid", fid, "url", urlString,
                "gameCallBack", gameCallBack);
    }

    public void getSearchResult(OkHttpHandler handler, String desc) {
        mHttp.httpGet(url("miroro/search/category.htm"), handler, "keyword", desc);
    }

    public void getList(OkHttpHandler handler, String desc, int page, String device) {
        // The device argument is sent under the field name "type", unlike the list calls above.
        mHttp.httpGet(url("miroro/search/list.htm"), handler, "keyword", desc, "page", page, "type", device);
    }

    public void queryMyCoin(OkHttpHandler handler) {
        // Unlike the other queries, this one uses POST, with _t as its only field.
        mHttp.httpPost(url("miroro/coin/query.htm"), handler, "_t", System.currentTimeMillis());
    }

    public void sendGameGift(OkHttpHandler handler, String targetId, String amount, String giftId) {
        // The amount is sent under the field name "count".
        mHttp.httpPost(url("miroro/gift/send.htm"), handler, "targetId", targetId, "count", amount,
                "giftId", giftId);
    }

    /** A live room's (or, with viewtype "3", a video's) detail, with its stream url. */
    public void getRoomDetail(OkHttpHandler handler, String roomId, String viewType) {
        mHttp.httpGet(url("miroro/room/detail.htm"), handler, "roomid", roomId, "viewtype", viewType);
    }

    public void getGiftList(OkHttpHandler handler) {
        mHttp.httpGet(url("miroro/gift/list.htm"), handler, "_t", System.currentTimeMillis());
    }
}
