package tv.miroro.playsdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSQueryAcountCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.util.SignUtils;

public class CommonUtils {

    private static final Pattern DIGITS = Pattern.compile("\\d{4,}");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Cache key of an image: the digest of its URL; "" for no URL. */
    public static String getImageKey(String url) {
        return isEmpty(url) ? "" : SignUtils.digest(url);
    }

    public static String toCacheKey(String url) {
        return getImageKey(url);
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** An option is on when it is Boolean true, a non-zero number, or the text "true" or "1". */
    public static boolean isEnabled(Object option) {
        if (option instanceof Boolean)
            return (Boolean) option;
        if (option instanceof Number)
            return ((Number) option).intValue() != 0;
        return option != null && ("true".equalsIgnoreCase(option.toString()) || "1".equals(option.toString()));
    }

    /** Groups each run of four or more digits in thousands: "10000" gives "10,000". */
    public static String formatText(String text) {
        if (text == null)
            return "";
        Matcher m = DIGITS.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.format("%,d", new java.math.BigInteger(m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * A gift can be sent only by a signed-in user (the host's user info has an id) in a known
     * room; otherwise the user is told why and false is returned.
     */
    public static boolean checkCanSend(Context context, Object roomInfo) {
        CSAppUserInfo user = MiroRoTVLib.instance().mUserInfo;
        if (user == null || isEmpty(user.mUserID)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roomInfo == null) {
            Toast.makeText(context, "房间信息未加载", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Queries the coin balance of the given user; the result's data.coin goes to the callback and
     * into the coin cache.
     */
    public static void queryAccountBalance(Context context, CSAppUserInfo appUserInfo,
            final CSQueryAcountCallback callback) {
        if (appUserInfo != null) {
            MiroRoTVLib.instance().mUserInfo = appUserInfo;
        }
        MiroRoTVLib.instance().queryMyCoin(new OkHttpHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                long coin = data != null ? data.optLong("coin") : 0;
                UserManager2.getInstance().setCachedCoin(String.valueOf(coin));
                if (callback != null)
                    callback.onSuccess(coin);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null)
                    callback.onFailure(errorCode);
            }
        });
    }
}
