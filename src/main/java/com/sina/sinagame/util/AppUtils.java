package com.sina.sinagame.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's unique id: a random id made on first use and kept in the app's preferences.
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
}
