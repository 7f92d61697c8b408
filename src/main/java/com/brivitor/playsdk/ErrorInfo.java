/*
 * An immutable record of a failed play, with every field set once in the constructor. Only the
 * code, the details and finished have getters. The network type and both counts appear only in
 * toString.
 */
package com.brivitor.playsdk;

/**
 * Why a play failed: the code, the details, whether the play has ended, the network type then and
 * the reconnect and disconnect counts.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorDetails;
    private final boolean finished;
    private final int networkType;
    private final int reconnectCount;
    private final int disconnectCount;

    public ErrorInfo(int errorCode, String errorDetails, boolean finished, int networkType,
            int reconnectCount, int disconnectCount) {
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
        this.finished = finished;
        this.networkType = networkType;
        this.reconnectCount = reconnectCount;
        this.disconnectCount = disconnectCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        // For example, code 3, details "x", finished false, network 1, reconnect 0 and disconnect
        // 2 give "{errorCode:3, errorDetails:x, finished:false, networkType:1, reconnect:0,
        // disconnect:2}". Null details print as "null".
        return "{errorCode:" + errorCode + ", errorDetails:" + errorDetails + ", finished:" + finished
                + ", networkType:" + networkType + ", reconnect:" + reconnectCount + ", disconnect:"
                + disconnectCount + "}";
    }
}
