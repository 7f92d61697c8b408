/*
 * Plain value holder pairing an openid and a unionid with the guid, gtoken and deadline trio; the
 * constructor only forwards url and method to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class BandingWeiChatBandingRequest extends RequestModel {

    /**
     * Fixed so serialized instances stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are stored as given, null until set; the class does not check that they belong
     * together.
     */
    private String openid;
    private String unionid;
    private String deadline;
    private String gtoken;
    private String guid;

    public BandingWeiChatBandingRequest(String url, String method) {
        super(url, method);
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
