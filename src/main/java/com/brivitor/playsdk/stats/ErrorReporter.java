/*
 * Formats each play error or action, with its pad code and disconnect and reconnect counts, into
 * one line for DebugLog. One shared instance is reached through getInstance.
 */
package com.brivitor.playsdk.stats;

import com.brivitor.playsdk.DebugLog;

/**
 * Stand-in for the play SDK's error and action reports to its maker's server: writes them to
 * the debug log; nothing is sent.
 */
public class ErrorReporter {

    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    /**
     * Passes the same arguments to report(String, ...), so both names give the same log line.
     */
    public void reportError(String code, String message, String padCode, int disconnects, int reconnects) {
        report(code, message, padCode, disconnects, reconnects);
    }

    public void report(String code, String message, String padCode, int disconnects, int reconnects) {
        DebugLog.log(ErrorReporter.class, code + " " + message + " pad:" + padCode + " disconnect:"
                + disconnects + " reconnect:" + reconnects);
    }

    /**
     * Overloading picks this version when the first argument is an int action rather than a String
     * code, and it hands off to reportAction.
     */
    public void report(int action, String padCode, int disconnects, int reconnects) {
        reportAction(action, padCode, disconnects, reconnects);
    }

    public void reportAction(int action, String padCode, int disconnects, int reconnects) {
        DebugLog.log(ErrorReporter.class, "action " + action + " pad:" + padCode + " disconnect:"
                + disconnects + " reconnect:" + reconnects);
    }
}
