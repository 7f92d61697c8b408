package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CollectGameRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String guid;
    private String gtoken;
    private String deadline;
    private int mark;
    private String ids;

    public CollectGameRequestModel(String url, String method) {
        super(url, method);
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

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
