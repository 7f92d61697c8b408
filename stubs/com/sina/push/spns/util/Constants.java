// Stand-in for the maker's push SDK (com.sina.push.spns): no push server is reached from here, so
// the client gets no aid and no message from it.
package com.sina.push.spns.util;

public final class Constants {
    /** The app's "wm" channel mark and "from" mark sent when registering. */
    public static final String WM = "";
    public static final String FROM = "";
}
