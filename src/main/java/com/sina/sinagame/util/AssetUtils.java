package com.sina.sinagame.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the older screens: asset urls, dp to px, screen size, times and durations, and
 * coloured parts of a text.
 */
public class AssetUtils {

    /** The url a WebView loads an asset file from. */
    public static String getAssetPath(String fileName) {
        return "file:///android_asset/" + fileName;
    }

    public static int dip2px(Context context, float dp) {
        return UiUtils.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return UiUtils.dp2px(context, dp);
    }

    /** {width, height} of the screen in px. */
    public static int[] getScreenSize(Context context) {
        return new int[]{context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels};
    }

    /** A length in millis as "mm:ss", or "HH:mm:ss" from an hour up when withHours is set. */
    public static String formatDuration(long millis, boolean withHours) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = (withHours ? seconds % 3600 : seconds) / 60;
        long s = seconds % 60;
        if (withHours && h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" time or of a seconds/millis number; 0 if unreadable. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            long value = Long.parseLong(time.trim());
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return DateTimeUtils.parseToMillis(time);
        }
    }

    /** "x分钟前" style age of a time in millis. */
    public static String formatTime(long millis) {
        return millis <= 0 ? "" : DateTimeUtils.formatTimeSinceMillis(millis);
    }

    /** "MM-dd HH:mm" of an update time in millis. */
    public static String formatUpdateTime(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The text with the characters from start to end in color. */
    public static SpannableStringBuilder highlight(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int from = Math.max(0, Math.min(start, builder.length()));
        int to = Math.max(from, Math.min(end, builder.length()));
        builder.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
