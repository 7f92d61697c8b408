/*
 * Carries a single gameid String alongside the url and method passed to RequestModel; gameid stays
 * null until setGameid runs.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class MaoZhuaGameDetailRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String gameid;

    public MaoZhuaGameDetailRequestModel(String url, String method) {
        super(url, method);
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }
}
