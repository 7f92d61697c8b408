package com.sina.sinagame.analytics.callback;

import android.util.Log;

/**
 * Listener MyApplication hands to the statistics collector; it logs what the collector reports.
 */
public class AnalyticsListener {

    public void onEvent(String event) {
        Log.d("STATS", "event " + event);
    }
}
