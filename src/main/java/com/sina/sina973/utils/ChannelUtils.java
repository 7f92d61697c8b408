package com.sina.sina973.utils;

import android.content.Context;

/**
 * Remembers the last main tab (channel) the user opened.
 */
public class ChannelUtils {

    public static void saveChannel(Context context, String channel) {
        PreferenceUtils.putString(context, "channel", "channel", channel);
    }

    public static String getChannel(Context context) {
        return PreferenceUtils.getString(context, "channel", "channel", "");
    }
}
