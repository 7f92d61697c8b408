/*
 * Gathers ids, phone and an int mark with the deadline, gtoken and guid Strings, for a request
 * whose url and method go to the RequestModel constructor. Every setter assigns directly, so ids
 * keeps whatever single String form the caller builds and is never split or checked here.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class OrderGameRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String ids;
    private String deadline;
    private String gtoken;
    private String guid;
    /**
     * An int, so it reads 0 when never set and cannot be null, unlike the String fields.
     */
    private int mark;
    private String phone;

    public OrderGameRequestModel(String url, String method) {
        super(url, method);
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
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

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
