// Stand-in for the maker's push SDK (com.sina.push.spns): no push server is reached from here, so
// the client gets no aid and no message from it.
package com.sina.push.spns;

import android.content.Context;

/** Registers the app with the push service: none is reached, so no aid is ever given. */
public class PushSystemMethod {

    private static PushSystemMethod instance;
    private final Context context;
    private String appId;
    private boolean started;

    private PushSystemMethod(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushSystemMethod getInstance(Context context) {
        if (instance == null) {
            instance = new PushSystemMethod(context);
        }
        return instance;
    }

    public void initialize(String appId, String packageName, String ua, String pushServiceAction,
            String msgServiceAction, String wm, String from) {
        this.appId = appId;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** The aid the push server gave this client: none. */
    public String getAid() {
        return null;
    }
}
