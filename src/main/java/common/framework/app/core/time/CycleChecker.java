package common.framework.app.core.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Tells whether a time falls in a task's cycle (a day, a week ...).
 */
public class CycleChecker {

    /**
     * Whether time lies in the cycle from start to end, both included.
     */
    public static boolean isInCycle(String time, String start, String end) {
        long t = parseTime(time);
        long s = parseTime(start);
        long e = parseTime(end);
        if (t < 0 || s < 0 || e < 0) {
            return false;
        }
        return t >= s && t <= e;
    }

    /**
     * Whether time lies in the cycle just before this one, of the same length: for a daily
     * cycle, yesterday.
     */
    public static boolean isNextCycle(String time, String start, String end) {
        long t = parseTime(time);
        long s = parseTime(start);
        long e = parseTime(end);
        if (t < 0 || s < 0 || e < s) {
            return false;
        }
        long length = e - s;
        return t >= s - length - 1 && t < s;
    }

    /**
     * Milliseconds of a time written as seconds, milliseconds or "yyyy-MM-dd HH:mm:ss"
     * (or "yyyy-MM-dd"); -1 if it is none of them.
     */
    static long parseTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return -1;
        }
        String text = time.trim();
        try {
            long value = Long.parseLong(text);
            // ten digits are seconds
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            // a date
        }
        String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return -1;
    }
}
