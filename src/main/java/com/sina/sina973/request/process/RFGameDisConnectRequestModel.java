/*
 * Adds padId on top of the inherited gameid and deviceid; all three stay null until their setters
 * run, and construction only forwards url and method.
 */
package com.sina.sina973.request.process;

/**
 * 云试玩断开请求：连接请求的参数加上所用云设备的 id
 */
public class RFGameDisConnectRequestModel extends RFGameConnectRequestModel {
    private static final long serialVersionUID = 1L;

    private String padId;

    public RFGameDisConnectRequestModel(String url, String method) {
        super(url, method);
    }

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }
}
