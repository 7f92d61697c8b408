// Stand-in for the maker's push SDK (com.sina.push.spns): no push server is reached from here, so
// the client gets no aid and no message from it.
package com.sina.push.spns.util;

import android.util.Log;

public final class Logger {

    public static void debug(String message) {
        Log.d("SPNS", message);
    }
}
