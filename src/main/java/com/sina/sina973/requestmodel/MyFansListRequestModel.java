/*
 * Joins the paging fields count, max_id and page with the deadline, gtoken and guid Strings and a
 * userid, over the url and method handed to RequestModel. Each setter overwrites its field
 * unchecked. Ints default to 0 and Strings to null.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class MyFansListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private String deadline;
    private String gtoken;
    private String guid;
    private String max_id;
    private int page;
    /**
     * Held apart from guid, so the two can carry different values in one request.
     */
    private String userid;

    public MyFansListRequestModel(String url, String method) {
        super(url, method);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getMax_id() {
        return max_id;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
