// Stand-in for the maker's SIMA log SDK (com.sina.simasdk): it keeps its settings; no log is
// sent.
package com.sina.simasdk;

/** The log settings: product and user keys, channel, app key, debug switch, user and device ids. */
public class SIMAConfig {

    String pk;
    String uk;
    String chwm;
    String appKey;
    Boolean debug;
    String uid;
    String deviceid;

    public SIMAConfig setPk(String pk) {
        this.pk = pk;
        return this;
    }

    public SIMAConfig setUk(String uk) {
        this.uk = uk;
        return this;
    }

    public SIMAConfig setChwm(String chwm) {
        this.chwm = chwm;
        return this;
    }

    public SIMAConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SIMAConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SIMAConfig setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public SIMAConfig setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public String getDeviceid() {
        return deviceid;
    }
}
