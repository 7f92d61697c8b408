/*
 * Carries one userid String next to the url and method passed to RequestModel; userid remains null
 * until setUserid is called.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class OtherUserDetailRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String userid;

    public OtherUserDetailRequestModel(String url, String method) {
        super(url, method);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
