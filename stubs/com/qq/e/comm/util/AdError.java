// Stand-in for the Tencent ad SDK (com.qq.e): no ad network is reached from here, so every ad
// request ends with "no ad".
package com.qq.e.comm.util;

/** Why no ad was shown. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
