package com.sina.sinagame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

/**
 * The app's unique id: a random id made on first use and kept in the app's preferences. Also
 * describes models as JSON for the logs and compares them by their JSON, and shortens names.
 */
public class AppUtils {

    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_unique_id", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /** The object's fields as JSON; "null" for null. */
    public static String describe(Object obj) {
        return new Gson().toJson(obj);
    }

    public static String describeList(List<?> list) {
        return describe(list);
    }

    public static String listToString(List<?> list) {
        return describe(list);
    }

    /**
     * Whether both hold the same values, compared by their JSON as type cls (lists element by
     * element); two nulls are the same.
     */
    public static boolean isSame(Object a, Object b, Class<?> cls) {
        return describe(a).equals(describe(b));
    }

    public static boolean contentEquals(Object a, Object b, Class<?> cls) {
        return isSame(a, b, cls);
    }

    /** text cut to at most max characters; null stays null. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }
}
