/*
 * Static helpers for device, app and network information. init stores a context that only the
 * no-argument getResolution needs. The resolution string is cached in a public static field, and a
 * non-null cache makes getResolution(Activity) skip recomputing. md5 also serves as the fallback
 * device identifier in getIMEI.
 */
package com.sina.sinavideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Title Utility
 * @Package com.sina.sinavideo.util
 * @Description 工作类 一些信息获取为空时，请先在AndroidManifest.xml修改下权限
 */
public class Utility {
    /**
     * Separator between the two screen dimensions, for example "720*1280".
     */
    protected static final String RESOLUTION_SPLIT = "*";
    private static Context mContext;
    /**
     * 分辨率
     */
    public static String resolution;
    private static final SimpleDateFormat sTIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static void init(Context context){
    	mContext = context;
    }

    public static String getResolution(Activity activity) {
    	// Computed once, and later calls return the cached string. In landscape the two sizes are
    	// swapped, so the same dimension comes first whichever way the activity is rotated.
    	if(resolution == null && activity != null){
    		if(activity.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT){
    			resolution = ScreenUtils.getWidth(activity) + RESOLUTION_SPLIT + ScreenUtils.getHeight(activity);
    		}else{
    			resolution = ScreenUtils.getHeight(activity) + RESOLUTION_SPLIT + ScreenUtils.getWidth(activity);
    		}
    	}else if(resolution == null && mContext != null){
    		// Reached when nothing is cached and activity is null. It computes the value from the
    		// default display.
    		getResolution();
    	}
        // Stays null when the activity is null and init was never called.
        return resolution;
    }

    /**
     * 得到手机的imei
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
    	String deviceId = getTelephonyManager(context).getDeviceId();
		// An empty id, the text "null" in any case, or "0" falls back to an MD5 of the Wi-Fi MAC.
		// If no MAC is available, the original value is returned as is.
		if (StringUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
			WifiManager wim = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wim.getConnectionInfo();
			if (wi != null) {
				String mac = wi.getMacAddress();
				if (!StringUtils.isEmpty(mac)) {
					deviceId = Utility.md5(mac);
				}
			}
		}

		return deviceId;
    }

    //默认的屏幕的分辨率
    public static String getResolution() {
        // Needs init to have been called. Unlike the activity path, it does not normalize for
        // orientation, and it overwrites the cached value.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        resolution = display.getWidth()+ RESOLUTION_SPLIT + display.getHeight();
        return resolution;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 计算MD5值
     *
     * @param input
     * @return
     */
    public static String md5(String input) {
        // If hashing fails, the input is returned unchanged.
        String result = input;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] newInput = input.getBytes("UTF-8");
            md.update(newInput);
            byte[] output = md.digest();
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<output.length;i++){
            	// Pads single-digit bytes so each byte takes two characters; for example, 0x0A
            	// becomes "0a". The result is 32 lowercase hex characters.
            	if((Integer.toHexString(0xFF & output[i])).length()  == 1){
            		builder.append("0").append(Integer.toHexString(0xFF & output[i]));
            	}else{
            		builder.append(Integer.toHexString(0xFF & output[i]));
            	}
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取操作系统版本号
     *
     * @return
     */
    public static String getOSVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取终端类型
     *
     * @return
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getAPPVersion(Context context) {
        String version = "";
        try {
            // A null context gives "" rather than an exception.
            version = context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 应用名称
     *
     * @return
     */
    public static String getAPPName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 获取当前网络状态
     *
     * @param context
     * @return
     */
    public static String getNetWorkType(Context context) {
        // A null context reports not reachable, but a context with no usable network returns "".
        if (context == null) {
            return "kSVPNotReachable";
        }
        String netType = "";
        NetworkInfo networkInfo = getAvailableNetWorkInfo(context);
        if (networkInfo != null) {
            netType = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ? "kSVPReachableViaWiFi"
                    : (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) ? "kSVPReachableViaWWAN"
                    : "kSVPNotReachable";
        }
        return netType;
    }

    /**
     * 获取当前正在使用的网络类型信息
     *
     * @param context
     * @return
     */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = null;
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns null when there is no active network or it is reported unavailable. Callers
            // must check for null.
            if (networkInfo != null && networkInfo.isAvailable()) {
                network = networkInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return network;
    }
    
	public static String getCommentTime(Date replyDate, SimpleDateFormat sdf) {
		String time = "";
		// Whole minutes, with the seconds part dropped. For example, 150 s ago gives 2, shown as
		// "2分钟前". 3 hours gives 180, shown as "3小时前". A date in the future gives a negative value,
		// which falls into the first branch.
		int diff = (int) (System.currentTimeMillis() / 1000 - replyDate.getTime() / 1000) / 60;
		if (diff < 1) {// 小于1分钟
			time = "刚刚";
		} else if (diff >= 1 && diff < 60) {// 大于等于1分钟并且小于60分钟
			time = String.format("%1$s分钟前", String.valueOf(diff));
		} else if (diff >= 60 && diff < 24 * 60) {// 大于等于60分钟并且小于1天
			time = String.format("%1$s小时前", String.valueOf(diff / 60));
		} else {
			// Dates a day or more old are shown in full, using the caller's format or the shared
			// "yyyy-MM-dd HH:mm" one.
			if (sdf != null) {
				time = sdf.format(replyDate);
			} else {
				time = sTIMEFORMAT.format(replyDate);
			}
		}
		return time;
	}
}
