/*
 * Carries the parameters of one account-information request. The constructor hands url and method
 * to RequestModel, and the nine String fields are plain slots filled through their setters before
 * the model is sent. No setter checks or converts its value, and each getter returns what was last
 * set, or null if nothing was.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AccountInfoRequestModel extends RequestModel {

    /**
     * A fixed id stops Java serialization from deriving one from the class shape, so adding or
     * removing a field does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String action;
    private String additionInfo;
    /**
     * deadline is kept as text like the other fields; nothing here parses it.
     */
    private String deadline;
    private String gtoken;
    private String guid;
    private String news_id;
    private String syncReseaon;
    private String task_id;
    private String uid;

    public AccountInfoRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAdditionInfo() {
        return additionInfo;
    }

    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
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

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getSyncReseaon() {
        return syncReseaon;
    }

    public void setSyncReseaon(String syncReseaon) {
        this.syncReseaon = syncReseaon;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
