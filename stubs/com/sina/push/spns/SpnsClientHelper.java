// Stand-in for the maker's push SDK (com.sina.push.spns): no push server is reached from here, so
// the client gets no aid and no message from it.
package com.sina.push.spns;

import com.sina.push.spns.service.SinaSpnsMsgService;

/** Holds the listener that the message service hands new aids and packets to. */
public class SpnsClientHelper {

    private static final SpnsClientHelper INSTANCE = new SpnsClientHelper();
    private SinaSpnsMsgService.SinaSpnsMsgListener listener;

    public static SpnsClientHelper getInstance() {
        return INSTANCE;
    }

    public void setSpnsMsgListener(SinaSpnsMsgService.SinaSpnsMsgListener listener) {
        this.listener = listener;
    }

    public SinaSpnsMsgService.SinaSpnsMsgListener getSpnsMsgListener() {
        return listener;
    }
}
