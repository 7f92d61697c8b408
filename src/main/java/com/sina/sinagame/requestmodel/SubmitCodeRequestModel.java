/*
 * Holds the parameters of a request that submits an invite code: the code itself, appkey,
 * accessToken, uid, action, the guid, gtoken and deadline trio, and an int type. url and method go
 * to RequestModel, and no setter checks its value.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class SubmitCodeRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String action;
    private String appkey;
    private String deadline;
    private String gtoken;
    private String guid;
    /**
     * inviteCode is stored exactly as given, with no trimming or case change.
     */
    private String inviteCode;
    /**
     * type is the only int here, so it reads as 0 until set and cannot be null, unlike every other
     * field.
     */
    private int type;
    private String uid;

    public SubmitCodeRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
