// Stand-in for the maker's stats SDK (com.stats.sdk): it keeps its settings; nothing is collected
// or sent.
package com.stats.sdk.tracker;

import android.content.Context;

public class Tracker {

    private static final Tracker INSTANCE = new Tracker();
    private Context context;
    private TrackerConfig config;
    private boolean started;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(TrackerConfig config) {
        this.config = config;
    }

    public TrackerConfig getConfig() {
        return config;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** Referrer of the current page: nothing is recorded, so it is empty. */
    public String getEventRef() {
        return "";
    }

    /** Source of the current page: nothing is recorded, so it is empty. */
    public String getEventSrc() {
        return "";
    }
}
