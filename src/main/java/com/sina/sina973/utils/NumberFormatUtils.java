/*
 * Formats counts as text. Values of 10000 or more become 万 with one truncated decimal, and badge
 * counts above 99 become "99+". The String overloads parse their text and return it unchanged when
 * it is not a number.
 */
package com.sina.sina973.utils;

/**
 * Counts for badges and labels: above 10000 as "x.y万", badges above 99 as "99+".
 */
public class NumberFormatUtils {

    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Counts in thousands are kept so that the last digit is the decimal. For 123456 that is
        // 123, giving "12.3万". For 120000 it is 120, giving "12万". For 129999 it is "12.9万", cut
        // rather than rounded.
        long tenth = number / 1000;
        return tenth % 10 == 0 ? tenth / 10 + "万" : tenth / 10 + "." + tenth % 10 + "万";
    }

    public static String format(long number) {
        return formatNumber(number);
    }

    public static String format(String number) {
        try {
            return formatNumber(Long.parseLong(number.trim()));
        } catch (Exception e) {
            // Text that cannot be parsed, such as "1.5k", comes back as it is. Null becomes "0".
            return number == null ? "0" : number;
        }
    }

    /** Badge count: "99+" above 99. */
    public static String formatCount(long count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return count == null ? "0" : count;
        }
    }
}
