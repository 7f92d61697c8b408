/*
 * Holds the parameters of a video request: action, tvid, both uid and userId, and the guid, gtoken
 * and deadline trio. All are Strings that the setters store unchanged, and url and method go to
 * RequestModel.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class VideoRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String action;
    private String deadline;
    private String gtoken;
    private String guid;
    private String tvid;
    /**
     * uid and userId are separate fields with separate accessors. Setting one does not fill the
     * other, so a caller must set whichever the request needs.
     */
    private String uid;
    private String userId;

    public VideoRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
