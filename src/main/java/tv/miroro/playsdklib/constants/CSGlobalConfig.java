package tv.miroro.playsdklib.constants;

import android.content.Context;

import java.util.HashMap;

/**
 * Settings the host app hands to the SDK at initialize: its key and secret, the callback it
 * implements, and named options ("log", "cp_currency", ...), which the server config can update.
 */
public class CSGlobalConfig {

    public Context mContext;

    public String mAppkey;

    public String mAppSecret;

    public CSConfigCallback mConfigCallback;

    private final HashMap<String, Object> mOptions = new HashMap<String, Object>();

    public CSGlobalConfig(Context context, String appkey, String appSecret, CSConfigCallback callback) {
        mContext = context;
        mAppkey = appkey;
        mAppSecret = appSecret;
        mConfigCallback = callback;
    }

    public Object getOption(String key) {
        synchronized (mOptions) {
            return mOptions.get(key);
        }
    }

    public void setOption(String key, Object value) {
        synchronized (mOptions) {
            mOptions.put(key, value);
        }
    }
}
