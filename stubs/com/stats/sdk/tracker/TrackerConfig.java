// Stand-in for the maker's stats SDK (com.stats.sdk): it keeps its settings; nothing is collected
// or sent.
package com.stats.sdk.tracker;

/** The tracker's channel, device id, debug switch and app key. */
public class TrackerConfig {

    private String channel;
    private String deviceId;
    private boolean debug;
    private String appKey;

    public TrackerConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TrackerConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public TrackerConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public TrackerConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppKey() {
        return appKey;
    }
}
