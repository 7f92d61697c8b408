/*
 * Request model holding code, deadline, gtoken, guid, phone and seed strings next to the url and
 * method passed to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class VerifyPhoneCodeRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * code, phone and seed are plain Strings, and this class checks no length or format, so an
     * empty or malformed value is stored unchanged.
     */
    private String code;
    private String deadline;
    private String gtoken;
    private String guid;
    private String phone;
    private String seed;

    /**
     * All six fields start null, and each one is filled only through its setter.
     */
    public VerifyPhoneCodeRequestModel(String url, String method) {
        super(url, method);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
