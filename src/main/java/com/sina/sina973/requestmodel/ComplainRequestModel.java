/*
 * Collects the fields of a complaint request: id and obj, a reason and an addMsg String, and the
 * deadline, gtoken and guid Strings that other request models in this package also carry. Every
 * field is a String that stays null until its setter runs, and the constructor only forwards url
 * and method to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class ComplainRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String addMsg;
    /**
     * deadline is kept as a String, not a number or date, so any formatting must be done by the
     * caller.
     */
    private String deadline;
    private String gtoken;
    private String guid;
    private String id;
    private String obj;
    private String reason;

    public ComplainRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAddMsg() {
        return addMsg;
    }

    public void setAddMsg(String addMsg) {
        this.addMsg = addMsg;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
