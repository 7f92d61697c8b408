/*
 * Holds the ten String parameters of a push request, among them deviceId, apns_token, token,
 * push_on, type, the user's uid and the guid, gtoken and deadline trio. url and method go to
 * RequestModel. Each setter stores its value unchanged, and each getter returns it, or null while
 * unset.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class PushRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String action;
    /**
     * apns_token and token are separate fields, so setting one leaves the other as it was.
     */
    private String apns_token;
    private String deadline;
    private String deviceId;
    private String gtoken;
    private String guid;
    /**
     * push_on is a String, so whatever text the caller sets is kept as is; this class does no
     * conversion to a boolean.
     */
    private String push_on;
    private String token;
    private String type;
    private String uid;

    public PushRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getApns_token() {
        return apns_token;
    }

    public void setApns_token(String apns_token) {
        this.apns_token = apns_token;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getPush_on() {
        return push_on;
    }

    public void setPush_on(String push_on) {
        this.push_on = push_on;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
