package com.sina.sina973.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money amounts with two decimals and countdowns as "x天HH:mm:ss".
 */
public class MoneyUtils {

    /** An amount in yuan, as text or number, with two decimals; the text itself if not a number. */
    public static String formatAmount(String amount) {
        if (amount == null || amount.length() == 0) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** An amount in hundredths of a yuan, as the server gives it, in yuan: 5000 gives "50.00". */
    public static String formatAmount(double amount) {
        return formatAmount(new BigDecimal(String.valueOf(amount)).movePointLeft(2).toPlainString());
    }

    public static String formatMoney(String amount) {
        return formatAmount(amount);
    }

    /** As formatAmount(double): hundredths of a yuan in yuan. */
    public static String formatMoney(double amount) {
        return formatAmount(amount);
    }

    /** A countdown in millis; days are shown only when there is at least one. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long d = seconds / 86400;
        long h = seconds % 86400 / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        return d > 0 ? d + "天" + hms : hms;
    }
}
