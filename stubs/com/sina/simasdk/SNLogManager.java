// Stand-in for the maker's SIMA log SDK (com.sina.simasdk): it keeps its settings; no log is
// sent.
package com.sina.simasdk;

import android.content.Context;

public class SNLogManager {

    private static SIMAConfig config;

    /** Takes the settings; false when they lack the product key. */
    public static synchronized boolean initWithParams(Context context, SIMAConfig params) {
        if (params == null || params.pk == null || params.pk.length() == 0) {
            return false;
        }
        config = params;
        return true;
    }

    /** Replaces the values set in the given settings, keeping the rest. */
    public static synchronized void updateConfig(SIMAConfig update) {
        if (config == null || update == null) {
            return;
        }
        if (update.pk != null) config.pk = update.pk;
        if (update.uk != null) config.uk = update.uk;
        if (update.chwm != null) config.chwm = update.chwm;
        if (update.appKey != null) config.appKey = update.appKey;
        if (update.debug != null) config.debug = update.debug;
        if (update.uid != null) config.uid = update.uid;
        if (update.deviceid != null) config.deviceid = update.deviceid;
    }

    public static synchronized SIMAConfig getConfig() {
        return config;
    }
}
