package com.sina.sina973.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text: the server's "yyyy-MM-dd HH:mm:ss" form, short forms for lists, "x分钟前"
 * style ages and remaining-time countdowns.
 */
public class DateTimeUtils {

    public static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String getCurrentDateTime() {
        return formatFullDateTime(System.currentTimeMillis());
    }

    public static String formatFullDateTime(long millis) {
        return format(FULL_FORMAT).format(new Date(millis));
    }

    /** Parses the full form; null when the text is empty or not in that form. */
    public static Date parseDateTime(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return format(FULL_FORMAT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of the full form; 0 when it can't be parsed. */
    public static long parseToMillis(String text) {
        Date date = parseDateTime(text);
        return date == null ? 0 : date.getTime();
    }

    /** True when both full-form times fall on the same calendar day. */
    public static boolean isSameDay(String first, String second) {
        Date a = parseDateTime(first);
        Date b = parseDateTime(second);
        if (a == null || b == null) {
            return false;
        }
        SimpleDateFormat day = format("yyyyMMdd");
        return day.format(a).equals(day.format(b));
    }

    /** Time given as millis text, seconds text or the full form, in millis; 0 if unreadable. */
    private static long toMillis(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Ten digits or fewer are seconds.
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return parseToMillis(time);
        }
    }

    /** "MM-dd" of a time. */
    public static String formatDateShort(String time) {
        long millis = toMillis(time);
        return millis == 0 ? "" : format("MM-dd").format(new Date(millis));
    }

    /** "MM-dd HH:mm" of a time. */
    public static String formatDateTimeCompact(String time) {
        long millis = toMillis(time);
        return millis == 0 ? "" : format("MM-dd HH:mm").format(new Date(millis));
    }

    /** "HH:mm" for today, "MM-dd" for another day of this year, else "yyyy-MM-dd". */
    public static String formatTime(String time) {
        long millis = toMillis(time);
        if (millis == 0) {
            return "";
        }
        Date date = new Date(millis);
        Date now = new Date();
        if (format("yyyyMMdd").format(date).equals(format("yyyyMMdd").format(now))) {
            return format("HH:mm").format(date);
        }
        if (format("yyyy").format(date).equals(format("yyyy").format(now))) {
            return format("MM-dd").format(date);
        }
        return format("yyyy-MM-dd").format(date);
    }

    public static String formatTimeSince(String time) {
        long millis = toMillis(time);
        return millis == 0 ? "" : formatTimeSinceMillis(millis);
    }

    public static String formatTimeSince(long millis) {
        return formatTimeSinceMillis(millis);
    }

    /** "刚刚", "x分钟前", "x小时前", "x天前", then the date. */
    public static String formatTimeSinceMillis(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    /** A length of time in millis as "HH:mm:ss" (or "mm:ss" under an hour). */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A length in seconds, given as text, as "mm:ss" or "HH:mm:ss"; "" when unreadable. */
    public static String formatDuration(String seconds) {
        try {
            return formatDuration(Long.parseLong(seconds.trim()) * 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /** A play time in minutes as "x小时y分钟"; "" when empty or zero. */
    public static String formatHoursMinutes(String minutes) {
        try {
            return formatHoursMinutes(Long.parseLong(minutes.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatHoursMinutes(long minutes) {
        if (minutes <= 0) {
            return "";
        }
        long h = minutes / 60;
        long m = minutes % 60;
        return (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分钟" : "");
    }
}
