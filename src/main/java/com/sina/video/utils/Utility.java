/*
 * Gathers device and app details: a screen size string joined by "*", a device id taken from the
 * IMEI or an MD5 of the Wi-Fi MAC, the OS release and model, the app version name, and a numeric
 * network-type code. The size string is kept in the static field resolution, and both
 * getResolution overloads overwrite it. The no-argument overload reads the static mContext, so
 * init must run before it. getResolution(Activity) also falls through to that overload whenever
 * the field is already set or the activity is null.
 */
package com.sina.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.sina.sinavideo.util.ScreenUtils;
import com.sina.sinavideo.util.StringUtils;

import java.security.MessageDigest;

/**
 * 工具类
 */
public class Utility {

    /**
     * 分辨率的分隔符
     */
    protected static final String RESOLUTION_SPLIT = "*";
    
    /**
     * Set only by init and read only by the no-argument getResolution. getIMEI takes its own
     * parameter of the same name, which shadows this field.
     */
    private static Context mContext  = null;

    /**
     * Holds the last computed size string, such as "720*1280". It is public and static, so any
     * caller can read or replace it.
     */
    public static String resolution = null;
    
    public static void init(Context context){
    	mContext = context;
    }
    
    public static String getResolution(Activity activity) {
    	// The activity-based calculation runs only on the first call with a non-null activity.
    	// Every other call goes to getResolution(), which recomputes the value from the default
    	// display.
    	if(resolution == null && activity != null) {
    		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){    			
    			resolution = ScreenUtils.getWidth(activity) + RESOLUTION_SPLIT + ScreenUtils.getHeight(activity);
    		} else {
    			// The landscape branch swaps height and width so the string keeps the same order
    			// as the portrait branch.
    			resolution = ScreenUtils.getHeight(activity) + RESOLUTION_SPLIT + ScreenUtils.getWidth(activity);
    		}
    	} else {
    		getResolution();
    	}
    	return resolution;
    }
    
    public static String getIMEI(Context mContext) {
        String deviceId = "";
        TelephonyManager tm = getTelephonyManager(mContext);
        deviceId = tm.getDeviceId();
        // The fallback also covers devices that report "0" as their id. If the MAC is empty too,
        // the value returned by getDeviceId is passed back unchanged.
        if ((StringUtils.isEmpty(deviceId)) || (("0".equals(deviceId)))) {
            WifiManager wifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String macAddress = info.getMacAddress();
                if (!StringUtils.isEmpty(macAddress)) {
                    // The MAC is hashed rather than returned raw, giving a 32-character lowercase
                    // hex id.
                    deviceId = md5(macAddress);
                }
            }
        }
        return deviceId;
    }
    
    public static String getResolution() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Uses the default display's current width and height with no orientation swap. Because it
        // assigns the shared field, it replaces any value set by the activity-based overload.
        resolution = wm.getDefaultDisplay().getWidth() + RESOLUTION_SPLIT + wm.getDefaultDisplay().getHeight();
        return resolution;

    }
    
    private static TelephonyManager getTelephonyManager(Context mContext) {
        return (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.reset();
            // The string is encoded as UTF-8 first, so the same text gives the same hash on any
            // device charset.
            digest.update(s.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // toHexString drops leading zeros, so single-digit bytes are padded. For example,
                // 0x0A gives "a", which becomes "0a", keeping every byte at two characters.
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(
                            Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF
                            & messageDigest[i]));
                }
            }
            return hexString.toString();
        } catch (Exception e) {
        }
        // Any failure, including a null input, returns the input itself instead of a hash.
        return s;
    }
    /**
     * 获取手机操作系统信息
     */
    public static String getOSVersionInfo() {
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取手机型号
     */
    public static String getMobileModel() {
        
        return Build.MODEL;
    }
    
    public static String getVersionName(Context context) {
        if(context == null) {
            return "";
        }
        String appVersion = "";
        PackageInfo packInfo;
        try {
            // Flags 0 request only basic package info. If the package is not found, the method
            // returns "".
            packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            appVersion = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        
        return appVersion;
    }
    
    /**
     * Codes: "" for a null context, no usable network, or a non-Wi-Fi, non-mobile connection. "1"
     * means Wi-Fi. "2" to "10" mean specific mobile radio types. "-1" means any other mobile type.
     * For example, HSDPA gives "5".
     */
    public static String getNetWorkType(Context context) {
        if(context == null) {
            return "";
        }
        
        String netWorkType = "";
        NetworkInfo networkInfo = getAvailableNetWorkInfo(context);
        if(networkInfo == null) {
            return netWorkType;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netWorkType = "1";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = mTelephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netWorkType = "2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netWorkType = "3";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netWorkType = "4";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netWorkType = "5";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netWorkType = "6";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netWorkType = "7";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netWorkType = "8";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netWorkType = "9";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netWorkType = "10";
                    break;

                default:
                    netWorkType = "-1";
            }
        }
        return netWorkType;
    }
    
    
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Returns null both when there is no active network and when the active one reports it is
        // not available, so callers get a single null check.
        if ((networkInfo == null) || (!networkInfo.isAvailable()))
        {
            return null;
        }
        return networkInfo;
    }
}
