// Stand-in for the maker's stats SDK (com.stats.sdk): it keeps its settings; nothing is collected
// or sent.
package com.stats.sdk.collector;

/** The collector's app id, secret and debug switch. */
public class StatsConfig {

    private String appId;
    private String appSecret;
    private boolean debug;

    public StatsConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public StatsConfig setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public StatsConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isDebug() {
        return debug;
    }
}
