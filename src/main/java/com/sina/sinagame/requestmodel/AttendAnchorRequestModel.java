package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AttendAnchorRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String uid;
    private String usrid;
    private String guid;
    private String gtoken;
    private String deadline;
    private String action;

    public AttendAnchorRequestModel(String url, String method) {
        super(url, method);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsrid() {
        return usrid;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
