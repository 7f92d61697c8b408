/*
 * Plain value holder for a request: the constructor passes url and method to RequestModel, and
 * gameid and deviceid stay null until set; RFGameDisConnectRequestModel extends it, so both
 * requests share these two fields.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 云试玩连接请求：游戏 id 与设备 id
 */
public class RFGameConnectRequestModel extends RequestModel {
    private static final long serialVersionUID = 1L;

    private String gameid;
    private String deviceid;

    public RFGameConnectRequestModel(String url, String method) {
        super(url, method);
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
