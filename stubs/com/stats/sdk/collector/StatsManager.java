// Stand-in for the maker's stats SDK (com.stats.sdk): it keeps its settings; nothing is collected
// or sent.
package com.stats.sdk.collector;

import android.content.Context;

public class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();
    private Context context;
    private Object listener;
    private StatsConfig config;
    private boolean started;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    /** The listener is the app's own analytics callback; nothing is reported to it from here. */
    public void init(Context context, Object listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void setConfig(StatsConfig config) {
        this.config = config;
    }

    public StatsConfig getConfig() {
        return config;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
